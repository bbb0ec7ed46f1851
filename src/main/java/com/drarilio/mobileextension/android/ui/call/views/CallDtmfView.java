/*
 * Overlay keypad shown during a call. Each key press appends the key's label to an input field and
 * sends a DTMF code for the current call, while the field's text callback strips anything outside
 * letters, digits, *, # and +. The isClicked flag, shared between onClickKeypad and OnTextChanged,
 * lets the one text change caused by a key press skip that filter. CallActivity forwards events to
 * onEvent and calls close when back is pressed.
 */
package com.drarilio.mobileextension.android.ui.call.views;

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
import butterknife.OnTextChanged;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.ui.AnimationUtil;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.sip.call.CallScreenEvent;

import java.util.regex.Pattern;

/**
 * Keypad overlay for sending DTMF tones during a call. It stays hidden until SHOW_DTMF clears the
 * field and fades it in.
 */
public class CallDtmfView extends RelativeLayout implements CallScreenEvent.Callback {

    @BindView(R.id.et_dial_number)
    EditText etNumber;
    /**
     * Set just before a key press writes the field and cleared by the text-change callback that
     * write triggers, so it covers exactly one change.
     */
    boolean isClicked = false;

    public CallDtmfView(Context context) {
        super(context);
        init(context);
    }

    public CallDtmfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallDtmfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_call_dtmf, this, true);
        ButterKnife.bind(this);

        // Starts hidden. Being clickable, the overlay takes touches on itself instead of passing
        // them to the views beneath it.
        setVisibility(View.GONE);
        setBackgroundColor(0x88000000);
        setClickable(true);
    }

    @Override
    public void onEvent(int eventCode, String data, boolean boolData) {
        if (eventCode == CallScreenEvent.SHOW_DTMF) {
            // Each opening starts with an empty field, whatever was typed last time.
            etNumber.setText("");// убираем текст из EditText
            AnimationUtil.showAnimationAlpha(CallDtmfView.this);
        }
    }

    // крестик, закрывающий это меню
    @OnClick(R.id.button_close_dtmf)
    public void onClickCloseDtmf() {
        AnimationUtil.hideAnimationAlpha(CallDtmfView.this);
    }

    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9,
            R.id.tv_number_sign, R.id.tv_0, R.id.tv_asterisk})
    public void onClickKeypad(ViewGroup view) { // при клике кнопку с цифрой, добавлять цифру к текущему в etNumber
        // Must be set before setText, because setText calls OnTextChanged synchronously and that
        // call uses up the flag.
        isClicked = true;
        String number = etNumber.getText().toString();
        // The label is read from the key's first child, so each key must be a ViewGroup with a
        // TextView at index 0. For example, with the field at "12", key 3 gives "123", the caret
        // moves to the end and tone 10 is sent.
        number += ((TextView) view.getChildAt(0)).getText();
        etNumber.setText(number);
        etNumber.setSelection(etNumber.length());
        sendDTMFTone(view.getId());
    }

    private void sendDTMFTone(int id) {//Sends tones when a key is pressed.
        // -1 marks an id with no mapping, and no tone is sent for it. The twelve keys map to 7
        // through 18: digits 0 to 9 in order, then * and #.
        int tone = -1;
        switch (id) {
            case R.id.tv_0:
                tone = 7;
                break;
            case R.id.tv_1:
                tone = 8;
                break;
            case R.id.tv_2:
                tone = 9;
                break;
            case R.id.tv_3:
                tone = 10;
                break;
            case R.id.tv_4:
                tone = 11;
                break;
            case R.id.tv_5:
                tone = 12;
                break;
            case R.id.tv_6:
                tone = 13;
                break;
            case R.id.tv_7:
                tone = 14;
                break;
            case R.id.tv_8:
                tone = 15;
                break;
            case R.id.tv_9:
                tone = 16;
                break;
            case R.id.tv_asterisk:
                tone = 17;
                break;
            case R.id.tv_number_sign:
                tone = 18;
                break;
        }
        if (tone != -1) {
            try {
                App.getApp().getAbtoPhone().sendTone(CallManager.getCallInfo().callId, tone);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @OnLongClick(R.id.tv_0)
    public boolean onLongClickPlus() { // при долгом нажатии ставим +
        String number = etNumber.getText().toString();
        etNumber.setText(number + "+");
        etNumber.setSelection(etNumber.length());
        return true;
    }

    @OnClick(R.id.iv_backspace)
    public void onClickBackSpace(View view) { // при простом нажатии убираем по одному символу с конца
        String number = etNumber.getText().toString();
        // Guard for an empty field, where substring(0, -1) would throw.
        if (number.length() > 0) {
            etNumber.setText(number.substring(0, number.length() - 1));
            etNumber.setSelection(etNumber.length());
        }
    }

    @OnLongClick(R.id.iv_backspace)
    public boolean onLongClickBackSpace() { // при долгом нажатии стираем все
        // The resulting OnTextChanged call finds an empty string, which the filter pattern accepts
        // unchanged.
        etNumber.setText("");
        return true;
    }

    @OnTextChanged(R.id.et_dial_number)
    public void OnTextChanged(CharSequence s, int start, int before, int count) {
        // The filter checks the field's current text rather than s; when isClicked is set, one
        // change goes through without any check.
        String strNum = etNumber.getText().toString();
        if (isClicked) {//нажат символ кнопки-->пропускаем
            isClicked = false;
            return;
        }
        if (s == "etNumber.getText().toString()") { //Хак от слов
            etNumber.setText(strNum.substring(0, strNum.length() - 1));//Хак от слов
        }
        // Any other character is dropped, e.g. "12-34" becomes "1234". setText fires this method
        // again, which rechecks the shorter text.
        if (!Pattern.compile("[a-zA-Z0-9*#+]*").matcher(strNum).matches()) {//убираем все кроме букв, цифр, * # +
            etNumber.setText(strNum.replaceAll("[^a-zA-Z0-9*#+]", ""));
        }
    }

    public boolean close() {
        // Returns true only when the overlay was visible and its hide has been started, which
        // tells onBackPressed the press was used.
        if (getVisibility() == View.VISIBLE) {
            onClickCloseDtmf();
            return true;
        }
        return false;
    }

}
