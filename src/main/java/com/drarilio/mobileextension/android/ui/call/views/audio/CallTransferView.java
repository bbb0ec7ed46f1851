/*
 * Shows a dark overlay with a digit keypad for entering a transfer number during a call, and stays
 * hidden until a SHOW_TRANSFER event arrives through onEvent. Each key press appends its digit to
 * the text field and sends a matching tone to the current call. The first press after the field is
 * empty also sends the stored transfer prefix as tones ahead of the digit. Backspace and
 * long-press only edit the text and send no tones, and close() lets a caller hide the overlay and
 * learn whether it was showing.
 */
package com.drarilio.mobileextension.android.ui.call.views.audio;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.helpers.ui.AnimationUtil;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.sip.call.CallScreenEvent;

/**
 * Overlay with a digit keypad for entering a transfer number. It starts hidden, appears on
 * SHOW_TRANSFER, and sends each pressed digit to the active call as a tone.
 */
public class CallTransferView extends RelativeLayout implements CallScreenEvent.Callback {

    /**
     * Holds the digits typed so far; whether it is empty before a key press decides if the
     * transfer prefix is sent first.
     */
    @BindView(R.id.et_dial_number_transfer)
    EditText etNumber;

    public CallTransferView(Context context) {
        super(context);
        init(context);
    }

    public CallTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallTransferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors run this. Attaching the inflated layout to this view makes its
     * children direct children of this RelativeLayout; clickable stops touches on the backdrop
     * from reaching the call screen beneath.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_call_transfer, this, true);
        ButterKnife.bind(this);
        setVisibility(View.GONE);
        // ARGB value with alpha 0x88, giving a half-transparent black backdrop.
        setBackgroundColor(0x88000000);
        setClickable(true);
    }

    /**
     * Only SHOW_TRANSFER does anything here, and text and additionalData are ignored. Clearing the
     * field on every opening means the next digit sends the transfer prefix again.
     */
    @Override
    public void onEvent(int event, String text, boolean additionalData) {
        if (event == CallScreenEvent.SHOW_TRANSFER) {
            etNumber.setText("");
            AnimationUtil.showAnimationAlpha(CallTransferView.this);
        }
    }


    /**
     * Hides the overlay but keeps the typed text; the text is cleared only when the overlay is
     * next shown.
     */
    @OnClick(R.id.button_close_transf)
    public void onClickCloseTransf() {
        AnimationUtil.hideAnimationAlpha(this);
    }

    @OnClick({R.id.tv_0_transf, R.id.tv_1_transf, R.id.tv_2_transf,
            R.id.tv_3_transf, R.id.tv_4_transf, R.id.tv_5_transf,
            R.id.tv_6_transf, R.id.tv_7_transf, R.id.tv_8_transf,
            R.id.tv_9_transf})
    public void onClickKeypad(ViewGroup viewGroup) {
        String input = etNumber.getText().toString();
        TextView tv = (TextView) viewGroup.getChildAt(0);
        etNumber.setText(input + tv.getText());
        etNumber.setSelection(etNumber.length());
        // input was read before setText, so it holds the text from before this press; this is how
        // the first digit is detected.
        sendDTMFTone(viewGroup.getId(), input);
    }

    private void sendDTMFTone(int idKeypad, String input) {
        // Stays -1 only if the id matches none of the ten keys, and in that case no tone is sent,
        // not even the prefix.
        int symbol = -1;
        switch (idKeypad) {
            case R.id.tv_0_transf:
                symbol = 7;
                break;
            case R.id.tv_1_transf:
                symbol = 8;
                break;
            case R.id.tv_2_transf:
                symbol = 9;
                break;
            case R.id.tv_3_transf:
                symbol = 10;
                break;
            case R.id.tv_4_transf:
                symbol = 11;
                break;
            case R.id.tv_5_transf:
                symbol = 12;
                break;
            case R.id.tv_6_transf:
                symbol = 13;
                break;
            case R.id.tv_7_transf:
                symbol = 14;
                break;
            case R.id.tv_8_transf:
                symbol = 15;
                break;
            case R.id.tv_9_transf:
                symbol = 16;
                break;
            default:
                break;
        }
        // The prefix is read on every press, but its tones are sent only when the field was empty
        // before the press.
        char[] transferPrefix = PrefUtil.getTransfer().toCharArray();
        int prefixTone = 0;
        if (symbol != -1) {
            try {
                // On the first digit, the stored transfer prefix is sent as tones before it
                if (input.isEmpty()) {
                    // Example: with prefix "*2#" and 5 as the first digit, the tones sent are 17,
                    // 9 and 18, then 12 for the key. Characters other than 0-9, * and # send
                    // nothing.
                    for (int i = 0; i < transferPrefix.length; i++) {
                        switch (transferPrefix[i]) {
                            case '0':
                                prefixTone = 7;
                                break;
                            case '1':
                                prefixTone = 8;
                                break;
                            case '2':
                                prefixTone = 9;
                                break;
                            case '3':
                                prefixTone = 10;
                                break;
                            case '4':
                                prefixTone = 11;
                                break;
                            case '5':
                                prefixTone = 12;
                                break;
                            case '6':
                                prefixTone = 13;
                                break;
                            case '7':
                                prefixTone = 14;
                                break;
                            case '8':
                                prefixTone = 15;
                                break;
                            case '9':
                                prefixTone = 16;
                                break;
                            case '*':
                                prefixTone = 17;
                                break;
                            case '#':
                                prefixTone = 18;
                                break;
                            default:
                                // Any other character has no tone and is skipped.
                                continue;
                        }
                        // Each tone goes to the call id that CallManager.getCallInfo() reports at
                        // the moment it is sent.
                        App.getApp().getAbtoPhone().sendTone(CallManager.getCallInfo().callId, prefixTone);
                    }
                }
                // Sent after the prefix loop, so the call gets the prefix tones first and the
                // key's tone last.
                App.getApp().getAbtoPhone().sendTone(CallManager.getCallInfo().callId, symbol);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick(R.id.iv_backspace_transf)
    public void onClickBackSpace(View view) {
        // Removes only the last character from the text; with an empty field nothing changes.
        String number = etNumber.getText().toString();
        if (number.length() > 0) {
            number = number.substring(0, number.length() - 1);
            etNumber.setText(number);
            etNumber.setSelection(etNumber.length());
        }
    }

    @OnLongClick(R.id.iv_backspace_transf)
    public boolean onLongClickBackSpace() {
        etNumber.setText("");
        // Returning true consumes the long press, so the backspace click handler does not also
        // remove a character.
        return true;
    }

    /**
     * Returns true only when the overlay was visible and has started to hide, so a caller can tell
     * whether this view handled the request.
     */
    public boolean close() {
        if (getVisibility() == View.VISIBLE) {
            onClickCloseTransf();
            return true;
        }
        return false;
    }
}
