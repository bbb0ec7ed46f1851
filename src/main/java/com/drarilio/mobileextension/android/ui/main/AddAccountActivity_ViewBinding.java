/*
 * Wires AddAccountActivity to its layout with ButterKnife. The constructor looks up the four input
 * views by id and stores them in the activity's fields. It also attaches listeners that forward
 * the show-password toggle to onChangeShowPass and register-button taps to register. unbind
 * reverses this by clearing the fields and detaching both listeners, and it may run only once per
 * binding.
 */
package com.drarilio.mobileextension.android.ui.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  /**
   * Kept so unbind can detach the listeners set on these views.
   */
  private View cbShowPasswordView;
  private View registerButtonView;

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    // Without an explicit root, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes the lookup fail, and the quoted description names the
    // field or method that needed it.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etDomain = Utils.findRequiredViewAsType(source, R.id.et_domain, "field 'etDomain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_show_password, "field 'cbShowPassword' and method 'onChangeShowPass'");
    target.cbShowPassword = Utils.castView(view, R.id.cb_show_password, "field 'cbShowPassword'", CheckBox.class);
    cbShowPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChangeShowPass(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_register, "method 'register'");
    registerButtonView = view;
    // Debounced, so a tap arriving before the previous one has been handled does not run register
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccountActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.etDomain = null;
    target.cbShowPassword = null;

    ((CompoundButton) cbShowPasswordView).setOnCheckedChangeListener(null);
    cbShowPasswordView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
