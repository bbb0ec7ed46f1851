/*
 * Shows one call on the call screen and keeps it up to date. init inflates the layout into this
 * LinearLayout and ButterKnife fills the annotated fields. setInfo then draws the full current
 * state from a CallInfo: name, number, picture, status or elapsed time, hold text and the play
 * file control, and it passes the same CallInfo on to the control and option child views. Later
 * changes arrive through onEvent, which updates this view's own texts and then forwards every
 * event to both child views. The activity given to setInfo is stored and later used when the play
 * file control is tapped.
 */
package com.drarilio.mobileextension.android.ui.call.views.audio;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.StringUtils;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.call.CallInfo;
import com.drarilio.mobileextension.android.sip.call.CallScreenEvent;

/**
 * The call screen's main view: who is called, the status or timer, the hold state and the play
 * file control, with the option buttons and the answer/hang-up buttons.
 */
public class CallAudioView extends LinearLayout implements CallScreenEvent.Callback {
    /**
     * These fields are filled by ButterKnife.bind in init and are null until then.
     */
    @BindView(R.id.iv_contact)
    ImageView ivContact;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_hold_state)
    TextView tvHoldState;
    @BindView(R.id.tv_play_file)
    TextView tvPlayFile;
    @BindView(R.id.call_options_view)
    CallOptionsView callOptionsView;
    @BindView(R.id.call_control_view)
    CallControlView callControlView;

    /**
     * Set by setInfo. It stays null if playFile runs before setInfo has been called.
     */
    private Activity activity;

    public CallAudioView(Context context) {
        super(context);
        init(context);
    }

    public CallAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation attaches the layout to this view, so the ids can be found from this. The bind must
     * therefore come after the inflate.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_call_audio, this, true);
        ButterKnife.bind(this);
    }

    public void setInfo(CallInfo callInfo, Activity activity) {
        this.activity = activity;
        tvName.setText(callInfo.name);
        tvNumber.setText(callInfo.number);
        tvNumber.setVisibility(TextUtils.isEmpty(callInfo.number) ? GONE : VISIBLE);
        // The picture is shown only when an image URI exists. Otherwise the ImageView's visibility
        // is left unchanged.
        if (!TextUtils.isEmpty(callInfo.image)) {
            ivContact.setImageURI(Uri.parse(callInfo.image));
            ivContact.setVisibility(VISIBLE);
        }
        // totalTime is in milliseconds and is converted to whole seconds, so 65000 becomes 65
        // before it is formatted.
        if (callInfo.isCallConnected)
            tvStatus.setText(StringUtils.getTime((int) (callInfo.totalTime / 1000)));
        else
            tvStatus.setText(callInfo.isIncomingCall ? R.string.incoming_call : R.string.calling);
        // Local hold wins when both flags are set. If neither is set, the hold text is left as it
        // was.
        if (callInfo.isLocalHold)
            tvHoldState.setText(R.string.local_hold);
        else if (callInfo.isRemoteHold)
            tvHoldState.setText(R.string.remote_hold);
        // A file can be played only into a connected call.
        tvPlayFile.setVisibility(callInfo.isCallConnected ? VISIBLE : GONE);
        // Sets the label to stop or play, depending on whether a file is already playing.
        showPlayFile(callInfo.isPlayFile);
        // The child views get the same CallInfo so that all parts of the screen start from one
        // state.
        callControlView.setInfo(callInfo);
        callOptionsView.setInfo(callInfo, activity);
    }

    @OnClick(R.id.tv_play_file)
    public void playFile() {
        // Passes on the stored activity.
        SipManager.getInstance().getCallManager().playFile(activity);
    }

    private void showPlayFile(boolean playing) {
        tvPlayFile.setText(playing ? R.string.stop_file : R.string.play_file);
    }

    /**
     * Only four events change this view's own texts. Every event, including unknown ones, is still
     * forwarded to both child views.
     */
    @Override
    public void onEvent(int event, String text, boolean additionalData) {
        switch (event) {
            case CallScreenEvent.CALL_CONNECTED:
                // Makes the play file control appear once the call connects, the same rule setInfo
                // applies.
                tvPlayFile.setVisibility(VISIBLE);
                break;
            case CallScreenEvent.UPDATE_STATUS:
                tvStatus.setText(text);
                break;
            case CallScreenEvent.UPDATE_HOLD_STATE:
                tvHoldState.setText(text);
                break;
            case CallScreenEvent.PLAY_FILE:
                // Here additionalData means "is playing", which picks the stop or play label.
                showPlayFile(additionalData);
                break;
        }
        callControlView.onEvent(event, text, additionalData);
        callOptionsView.onEvent(event, text, additionalData);
    }
}
