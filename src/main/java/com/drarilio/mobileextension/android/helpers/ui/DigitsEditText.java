package com.drarilio.mobileextension.android.helpers.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Number field of the keypad: it keeps its cursor and selection but never opens the soft keyboard,
 * since input comes from the on-screen keys.
 */
public class DigitsEditText extends AppCompatEditText {

    public DigitsEditText(Context context) {
        super(context);
        setShowSoftInputOnFocus(false);
    }

    public DigitsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public DigitsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowSoftInputOnFocus(false);
    }
}
