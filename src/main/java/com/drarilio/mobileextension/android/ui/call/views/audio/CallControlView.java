/*
 * Shows the answer buttons for an incoming call and a hang-up button, and passes taps to the
 * shared CallManager from SipManager. setInfo decides from a CallInfo snapshot which answer
 * buttons appear, and the CALL_CONNECTED event hides both once the call is up.
 */
package com.drarilio.mobileextension.android.ui.call.views.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.call.CallInfo;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.sip.call.CallScreenEvent;

public class CallControlView extends LinearLayout implements CallScreenEvent.Callback {
    @BindView(R.id.b_pickup_audio)
    ImageButton bPickupAudio;
    @BindView(R.id.b_pickup_video)
    ImageButton bPickupVideo;

    private CallManager manager;

    public CallControlView(Context context) {
        super(context);
        init(context);
    }

    public CallControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The manager is fetched before binding, so the click handlers always have one to call.
        manager = SipManager.getInstance().getCallManager();
        LayoutInflater.from(context).inflate(R.layout.view_call_control, this, true);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
    }

    @OnClick(R.id.b_pickup_audio)
    public void pickupAudio() {
        // false answers without video; the video button passes true.
        manager.answerCall(false);
    }

    @OnClick(R.id.b_pickup_video)
    public void pickupVideo() {
        manager.answerCall(true);
    }

    @OnClick(R.id.b_hang_up)
    public void hangUp() {
        manager.endCall();
    }

    public void setInfo(CallInfo callInfo) {
        boolean hasCallVideo = false;
        try {
            // Any failure in the SDK query is swallowed, which leaves hasCallVideo false and keeps
            // the video answer button hidden.
            hasCallVideo = App.getApp().getAbtoPhone().isVideoCall(callInfo.callId);
        } catch (Exception e) {
        }

        // Audio answer shows only for an incoming call that is not yet connected, and video answer
        // also needs the call to carry video. Example: an unconnected incoming audio-only call
        // shows just the audio button.
        bPickupAudio.setVisibility(!callInfo.isCallConnected && callInfo.isIncomingCall ? VISIBLE : GONE);
        bPickupVideo.setVisibility(callInfo.isCallConnected || !callInfo.isIncomingCall || !hasCallVideo ? GONE : VISIBLE);
    }

    @Override
    public void onEvent(int event, String text, boolean additionalData) {
        switch (event) {
            case CallScreenEvent.CALL_CONNECTED:
                // Hides both answer buttons but leaves the hang-up button alone.
                bPickupAudio.setVisibility(GONE);
                bPickupVideo.setVisibility(GONE);
                break;
        }
    }
}
