package com.drarilio.mobileextension.android.sip.call;

import android.graphics.Point;

/**
 * State of the one current call, written by CallManager and read by the call screen.
 */
public class CallInfo {
    public long accId;
    public int callId;
    public String name;
    public String number;
    public String image;
    public boolean isIncomingCall;
    public boolean isActiveCall;
    public boolean isCallConnected;
    public boolean initialized = true;
    public boolean isMuted;
    public boolean isSpeakerOn;
    public boolean isHold;
    public boolean isLocalHold;
    public boolean isRemoteHold;
    public boolean isRecordCall;
    public boolean isPlayFile;
    public boolean isBluetooth;
    public boolean isSendVideoEnabled;
    public boolean isShowVideoScreen;
    public boolean isShowVideoOptions;
    public boolean isShowFeedback;
    public boolean sideRotateVideoScreen;
    public Point videoScreenSize;
    public long totalTime;
    public long pointTime;

    public CallInfo() {
    }

    public CallInfo(long accId, String name, boolean incoming, boolean hasVideo) {
        this(name, incoming, hasVideo);
        this.accId = accId;
    }

    /**
     * An outgoing video call sends and shows video from the start; an incoming one only once it is
     * answered with video.
     */
    public CallInfo(String name, boolean incoming, boolean hasVideo) {
        this.name = name;
        this.number = name;
        this.isIncomingCall = incoming;
        this.isActiveCall = true;
        this.isSendVideoEnabled = hasVideo && !incoming;
        this.isShowVideoScreen = hasVideo && !incoming;
    }
}
