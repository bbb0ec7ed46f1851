package com.drarilio.mobileextension.android.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

/**
 * Fills LoginActivity's four view fields and attaches its checked-change and click handlers. The
 * views are kept so that unbind can detach the listeners.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view2131230819;
    private View view2131230796;
    private View view2131230721;
    private View view2131230795;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The lookup is done under the decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etDomain = Utils.findRequiredViewAsType(source, R.id.et_domain, "field 'etDomain'", EditText.class);
        // The checkbox is both a field and a listener source, so it is looked up once and then
        // cast. A missing id or wrong type throws.
        view = Utils.findRequiredView(source, R.id.cb_show_password, "field 'cbShowPassword' and method 'onChangeShowPass'");
        target.cbShowPassword = Utils.castView(view, R.id.cb_show_password, "field 'cbShowPassword'", CheckBox.class);
        view2131230819 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onChangeShowPass(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.b_settings, "method 'onClickSettings'");
        view2131230796 = view;
        // Debouncing drops a rapid repeat click, so register is not started twice from one double
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.Butoninfo, "method 'onClickButon'");
        view2131230721 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickButon();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_register, "method 'register'");
        view2131230795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local first so that its fields can still be cleared after the
        // binding's own reference is dropped.
        LoginActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clearing these fields releases the activity's references to the views.
        target.etUsername = null;
        target.etPassword = null;
        target.etDomain = null;
        target.cbShowPassword = null;

        ((CompoundButton) view2131230819).setOnCheckedChangeListener(null);
        view2131230819 = null;
        view2131230796.setOnClickListener(null);
        view2131230796 = null;
        view2131230721.setOnClickListener(null);
        view2131230721 = null;
        view2131230795.setOnClickListener(null);
        view2131230795 = null;
    }
}
