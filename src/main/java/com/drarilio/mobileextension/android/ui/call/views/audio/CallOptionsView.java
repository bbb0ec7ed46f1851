/*
 * Shows the in-call option buttons (hold, record, mute, speaker, video, bluetooth, transfer, DTMF)
 * and forwards each tap to the shared CallManager. A toggle tap redraws its button from the
 * boolean the manager returns. setInfo redraws all toggles from a CallInfo snapshot and decides
 * whether the panel shows. Screen events fade the panel in or out and keep the video icon in step
 * with the video screen.
 */
package com.drarilio.mobileextension.android.ui.call.views.audio;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.ui.AnimationUtil;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.call.CallInfo;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.sip.call.CallScreenEvent;

public class CallOptionsView extends LinearLayout implements CallScreenEvent.Callback {
    @BindView(R.id.ll_hold)
    LinearLayout llHold;
    @BindView(R.id.ll_record_call)
    LinearLayout llRecordCall;
    @BindView(R.id.ll_mute)
    LinearLayout llMute;
    @BindView(R.id.ll_speaker)
    LinearLayout llSpeaker;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_bluetooth)
    LinearLayout llBluetooth;
    @BindView(R.id.ll_transf)
    LinearLayout llTransfer;

    private Activity activity;
    private CallManager manager;

    public CallOptionsView(Context context) {
        super(context);
        init(context);
    }

    public CallOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        manager = SipManager.getInstance().getCallManager();
        LayoutInflater.from(context).inflate(R.layout.view_call_options, this, true);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @OnClick(R.id.ll_mute)
    public void mute() {
        // The boolean that manager.mute() returns is shown as the muted state; speaker, hold,
        // record, video and bluetooth follow the same pattern.
        showMute(manager.mute());
    }

    @OnClick(R.id.ll_sent_dtmf)
    public void dtmf() {
        // DTMF and transfer taps leave every button as it is.
        manager.dtmf();
    }

    @OnClick(R.id.ll_speaker)
    public void speaker() {
        showSpeaker(manager.speaker());
    }

    @OnClick(R.id.ll_hold)
    public void hold() {
        showHold(manager.hold());
    }

    @OnClick(R.id.ll_transf)
    public void transfer() {
        manager.transfer();
    }

    @OnClick(R.id.ll_record_call)
    public void recordCall() {
        showRecordCall(manager.recordCall());
    }

    @OnClick(R.id.ll_video)
    public void video() {
        showVideo(manager.video());
    }

    @OnClick(R.id.ll_bluetooth)
    public void bluetooth() {
        showBluetooth(manager.changeBluetoothStatus());
    }

    public void setInfo(CallInfo callInfo, Activity activity) {
        this.activity = activity;
        showMute(callInfo.isMuted);
        showSpeaker(callInfo.isSpeakerOn);
        showHold(callInfo.isHold);
        showVideo(callInfo.isSendVideoEnabled);
        showRecordCall(callInfo.isRecordCall);
        showBluetooth(callInfo.isBluetooth);
        // Every toggle is redrawn first, even when the panel stays hidden; the panel shows only
        // for a connected call with video options enabled.
        setVisibility(callInfo.isCallConnected && callInfo.isShowVideoOptions ? VISIBLE : GONE);
    }

    /**
     * The panel fades in only from GONE, so a repeated CALL_CONNECTED does not restart the
     * animation.
     */
    private void enableOptionButtons(boolean enabled) {
        if (enabled) {
            if (getVisibility() == GONE)
                AnimationUtil.showAnimationAlpha(this);
        } else {
            setVisibility(GONE);
        }
    }

    private void showMute(boolean muted) {
        // While muted, the label offers unmute; otherwise it offers mute.
        initButton(llMute, muted ? R.drawable.ic_mute_off : R.drawable.ic_mute_on, muted ? R.string.unmute : R.string.mute);
    }

    private void showSpeaker(boolean speaker) {
        initButton(llSpeaker, speaker ? R.drawable.ic_speaker_on : R.drawable.ic_speaker_off, speaker ? R.string.speaker : R.string.speaker_off);
    }

    private void showHold(boolean hold) {
        initButton(llHold, hold ? R.drawable.ic_unhold : R.drawable.ic_hold, hold ? R.string.unhold : R.string.hold);
    }

    private void showVideo(boolean video) {
        // A text of 0 leaves the label unchanged, so video, bluetooth and record switch only their
        // icons.
        initButton(llVideo, (video ? R.drawable.ic_video_on : R.drawable.ic_video_off), 0);
    }

    private void showBluetooth(boolean blueToothIsOn) {
        initButton(llBluetooth, blueToothIsOn ? R.drawable.ic_bluetooth_on : R.drawable.ic_bluetooth, 0);
    }

    private void showRecordCall(boolean recording) {
        initButton(llRecordCall, recording ? R.drawable.ic_recording : R.drawable.ic_record, 0);
    }

    /**
     * Expects the container's first child to be an ImageView and, when text is set, its second
     * child to be a TextView; a different layout makes these casts fail.
     */
    private void initButton(LinearLayout container, int icon, int text) {
        ((ImageView) container.getChildAt(0)).setImageResource(icon);
        if (text != 0)
            ((TextView) container.getChildAt(1)).setText(text);
    }

    @Override
    public void onEvent(int event, String text, boolean additionalData) {
        switch (event) {
            case CallScreenEvent.CALL_CONNECTED:
                enableOptionButtons(true);
                break;
            case CallScreenEvent.SHOW_VIDEO_SCREEN:
                // SHOW_VIDEO_SCREEN sets the video icon from the screen state, not from whether
                // video is being sent.
                showVideo(additionalData);
                break;
            case CallScreenEvent.SHOW_VIDEO_OPTIONS:
                // Fades in or out on request, whatever the connection state.
                if (additionalData)
                    AnimationUtil.showAnimationAlpha(this);
                else
                    AnimationUtil.hideAnimationAlpha(this);
                break;
        }
    }
}
