/*
 * Wires LoginActivity's views and handlers. It assigns the three text fields and the checkbox
 * straight into the activity's package-visible fields. It forwards checkbox changes to
 * onChangeShowPass, and clicks on three buttons to onClickSettings, onClickButon and register.
 * unbind reverses each step, nulling the activity's fields and detaching every listener so the
 * views stop referring to the activity.
 */
package com.drarilio.mobileextension.android.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View cbShowPasswordView;
    private View settingsView;
    private View butoninfoView;
    private View registerButtonView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches ids across the whole window by using its decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etDomain = Utils.findRequiredViewAsType(source, R.id.et_domain, "field 'etDomain'", EditText.class);
        // The checkbox needs both a field and a listener, so it is found once as a plain View,
        // cast for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.cb_show_password, "field 'cbShowPassword' and method 'onChangeShowPass'");
        target.cbShowPassword = Utils.castView(view, R.id.cb_show_password, "field 'cbShowPassword'", CheckBox.class);
        cbShowPasswordView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Only the new checked state is passed on; the button argument is dropped.
                target.onChangeShowPass(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.b_settings, "method 'onClickSettings'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.Butoninfo, "method 'onClickButon'");
        butoninfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickButon();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_register, "method 'register'");
        registerButtonView = view;
        // Debouncing drops a tap that arrives right after another, which keeps a quick double tap
        // from calling register twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled; a second unbind
        // throws.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.etUsername = null;
        target.etPassword = null;
        target.etDomain = null;
        target.cbShowPassword = null;

        ((CompoundButton) cbShowPasswordView).setOnCheckedChangeListener(null);
        cbShowPasswordView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        butoninfoView.setOnClickListener(null);
        butoninfoView = null;
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
    }
}
