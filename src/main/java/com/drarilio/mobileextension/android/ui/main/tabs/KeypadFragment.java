/*
 * Runs a dial pad screen: keypad keys insert symbols at the cursor of a number field, backspace
 * deletes around the cursor, and the call and contact buttons act on the current text. Every text
 * change passes through OnTextChanged, which strips characters other than letters, digits, '*',
 * '#' and '+'. A number passed to setNumber is shown at once when the field is bound, or kept in
 * receivedNumber until onResume.
 */
package com.drarilio.mobileextension.android.ui.main.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTextChanged;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.ui.DigitsEditText;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.ui.helpers.BaseFragment;

import java.util.regex.Pattern;

public class KeypadFragment extends BaseFragment {

    /**
     * Filled by the binding class and set back to null on unbind; setNumber checks for null to
     * decide whether to show a number or keep it.
     */
    @BindView(R.id.et_dial_number)
    DigitsEditText etNumber;

    /**
     * A number that arrived while the field was not bound and is still waiting to be shown; null
     * means nothing is pending.
     */
    private String receivedNumber;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etNumber.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending number is applied only once, because clearing it after setText stops a later
        // resume from overwriting what the user has typed since.
        if (receivedNumber != null) {
            etNumber.setText(this.receivedNumber);
            this.receivedNumber = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keypad;
    }

    @OnClick({R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7,
            R.id.tv_8, R.id.tv_9, R.id.tv_asterisk, R.id.tv_number_sign})
    public void onClickKeypad(ViewGroup v) {
        // Each keypad key is a ViewGroup whose first child is a TextView showing its symbol, and
        // that text is what gets inserted. A layout with any other child first fails with a
        // ClassCastException.
        String symbol = ((TextView) (v.getChildAt(0))).getText().toString();
        addSymbol(symbol);
    }

    private void addSymbol(String symbol) {
        String currentNumber = etNumber.getText().toString();
        // Caps keypad input at 16 characters: at 15 one more symbol is accepted, and at 16 the
        // press is ignored even when a selection would be replaced. Text from setNumber is not
        // capped here.
        if (currentNumber.length() >= 16) {
            return;
        }
        int selectionStart = etNumber.getSelectionStart();
        int selectionEnd = etNumber.getSelectionEnd();
        // Replaces the selection, or inserts at a collapsed cursor. For example, "1234" with the
        // cursor at 2 and symbol "5" gives "12534" with the cursor at 3; with 1..3 selected and
        // symbol "9" it gives "194" with the cursor at 2.
        currentNumber = currentNumber.substring(0, selectionStart) + symbol + currentNumber.substring(selectionEnd);
        etNumber.setText(currentNumber);
        etNumber.setSelection(++selectionStart);
    }

    @OnTextChanged(R.id.et_dial_number)
    public void OnTextChanged(CharSequence s, int start, int before, int count) {
        String textStr = etNumber.getText().toString();
        if (s == "etNumber.getText().toString()") {
            etNumber.setText(textStr.substring(0, textStr.length() - 1));
        }
        // Allowed text is letters, digits, '*', '#' and '+'. On a mismatch every other character
        // is dropped, e.g. "+1 (555)" becomes "+1555"; setText fires this listener again, and the
        // cleaned text matches.
        if (!Pattern.compile("[a-zA-Z0-9*#+]*").matcher(textStr).matches()) {
            etNumber.setText(textStr.replaceAll("[^a-zA-Z0-9*#+]", ""));
        }

    }

    @OnClick(R.id.rl_audio_call)
    public void onClickAudioCall() {
        // An empty field starts no call; the audio and video handlers differ only in the last
        // argument they pass to startOutCall.
        String number = etNumber.getText().toString();
        if (number.length() > 0)
            CallManager.startOutCall(getActivity(), number, false);
    }

    @OnClick(R.id.rl_video_call)
    public void onClickVideoCall() {
        String number = etNumber.getText().toString();
        if (number.length() > 0)
            CallManager.startOutCall(getActivity(), number, true);
    }

    @OnClick(R.id.rl_add_contact)
    public void onClickAddContact() {
        String number = etNumber.getText().toString();
        if (number.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_backspace)
    public void onClickBackSpace() {
        String number = etNumber.getText().toString();
        if (number.length() <= 0)
            return;
        int selectionStart = etNumber.getSelectionStart();
        int selectionEnd = etNumber.getSelectionEnd();
        // A collapsed cursor deletes the character before it, so "1234" with the cursor at 2 gives
        // "134" with the cursor at 1, and the cursor at position 0 does nothing. A selection is
        // deleted on its own, so "1234" with 1..3 selected gives "14" with the cursor at 1.
        if (selectionStart == selectionEnd) {
            if (selectionStart == 0)
                return;
            --selectionStart;
            number = number.substring(0, selectionStart) + number.substring(selectionEnd);
            etNumber.setText(number);
            etNumber.setSelection(selectionStart);
        } else {
            number = number.substring(0, selectionStart) + number.substring(selectionEnd);
            etNumber.setText(number);
            etNumber.setSelection(selectionStart);
        }
    }

    @OnLongClick(R.id.iv_backspace)
    public boolean onLongClickBackSpace() {
        // Returning true consumes the long press, so the click handler does not also delete a
        // character.
        etNumber.setText("");
        return true;
    }

    @OnLongClick(R.id.tv_0)
    public boolean onLongClickPlus() {
        // A long press on the 0 key inserts '+' instead, under the same 16-character cap;
        // returning true keeps the 0 itself from being added.
        addSymbol("+");
        return true;
    }

    @Override
    public void onDestroyView() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etNumber.getWindowToken(), 0);
        super.onDestroyView();
    }

    /**
     * Text set here still passes through OnTextChanged, so "+1 (555)" is shown as "+1555", but
     * addSymbol's 16-character cap does not apply.
     */
    public void setNumber(String receivedNumber) {
        this.receivedNumber = receivedNumber;
        // If the view is already bound, the number is shown at once and not kept for onResume.
        if (etNumber != null) {
            etNumber.setText(receivedNumber);
            this.receivedNumber = null;
        }
    }
}
