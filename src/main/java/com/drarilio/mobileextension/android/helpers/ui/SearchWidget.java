/*
 * Inflates the search layout into itself and forwards each text change of its field to the
 * OnChange listener; getContent reads the same field and hideKeyboard closes the keyboard opened
 * for it.
 */
package com.drarilio.mobileextension.android.helpers.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drarilio.mobileextension.android.R;

/**
 * Search field that reports its text on every change.
 */
public class SearchWidget extends LinearLayout {

    public interface OnChange {
        void onChange(String text);
    }

    private EditText etSearch;
    /**
     * Null until setOnChange is called; changes before that reach no one.
     */
    private OnChange onChange;

    public SearchWidget(Context context) {
        super(context);
        init(context);
    }

    public SearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The field has its own id, so its text is restored with the rest of the view state.
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        // The layout must contain et_search, or adding the watcher below fails on a null field.
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires during the change for every edit, typed or set in code, with the whole new
                // text rather than the changed part.
                if (onChange != null) onChange.onChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnChange(OnChange onChange) {
        this.onChange = onChange;
    }

    public String getContent() {
        return etSearch.getText().toString();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard of the window holding the search field.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }
}
