/*
 * Binding class that ButterKnife.bind(this) in CallDtmfView.init constructs for CallDtmfView. It
 * finds the text field, the close button, twelve keys and the backspace inside the view, assigns
 * etNumber, and attaches listeners that call the view's annotated handlers. It keeps a reference
 * to every view it touched so unbind can remove each listener it added and then drop those
 * references. unbind works once; a non-null target marks the binding as still live.
 */
package com.drarilio.mobileextension.android.ui.call.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

public class CallDtmfView_ViewBinding implements Unbinder {
  private CallDtmfView target;

  /**
   * Each view reference is kept only so unbind can remove the listener set on it; the watcher is
   * kept because removeTextChangedListener needs the same instance.
   */
  private View etNumberView;
  private TextWatcher etNumberTextWatcher;
  private View closeDtmfView;
  private View tv0View;
  private View tv1View;
  private View tv2View;
  private View tv3View;
  private View tv4View;
  private View tv5View;
  private View tv6View;
  private View tv7View;
  private View tv8View;
  private View tv9View;
  private View tvAsteriskView;
  private View tvNumberSignView;
  private View backspaceView;

  public CallDtmfView_ViewBinding(CallDtmfView target) {
    // The view itself is the search root, because CallDtmfView inflates its layout into itself
    // with attach set to true.
    this(target, target);
  }

  public CallDtmfView_ViewBinding(final CallDtmfView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the inflated layout; the description
    // names both the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.et_dial_number, "field 'etNumber' and method 'OnTextChanged'");
    // castView checks that the found view is an EditText before storing it in the target's field.
    target.etNumber = Utils.castView(view, R.id.et_dial_number, "field 'etNumber'", EditText.class);
    etNumberView = view;
    // Only onTextChanged is forwarded, with its four arguments unchanged; the before and after
    // callbacks stay empty.
    etNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.button_close_dtmf, "method 'onClickCloseDtmf'");
    closeDtmfView = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores a click arriving before
    // the re-enable posted by the previous debounced click has run; all such listeners share that
    // flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseDtmf();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_0, "method 'onClickKeypad' and method 'onLongClickPlus'");
    tv0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ViewGroup and throws if it is not one, naming
        // doClick and onClickKeypad in the message; onClickKeypad relies on that type to read
        // child 0.
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    // Only tv_0 also gets a long-click listener. Its boolean is passed straight back, so
    // onLongClickPlus decides whether the press is consumed and whether a click still follows.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickPlus();
      }
    });
    // tv_1 through tv_number_sign repeat the tv_0 click wiring without the long click. Every key
    // feeds the same onClickKeypad, which tells the keys apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onClickKeypad'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onClickKeypad'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onClickKeypad'");
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onClickKeypad'");
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "method 'onClickKeypad'");
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "method 'onClickKeypad'");
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "method 'onClickKeypad'");
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "method 'onClickKeypad'");
    tv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "method 'onClickKeypad'");
    tv9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asterisk, "method 'onClickKeypad'");
    tvAsteriskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_sign, "method 'onClickKeypad'");
    tvNumberSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    // Backspace passes the raw view, since onClickBackSpace accepts any View, and pairs the click
    // with onLongClickBackSpace.
    view = Utils.findRequiredView(source, R.id.iv_backspace, "method 'onClickBackSpace' and method 'onLongClickBackSpace'");
    backspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackSpace(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickBackSpace();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local and then cleared, so a second unbind throws and the rest of this
    // method runs only once.
    CallDtmfView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // etNumber is the only bound field; the other views were referenced only to set their
    // listeners.
    target.etNumber = null;

    ((TextView) etNumberView).removeTextChangedListener(etNumberTextWatcher);
    // The watcher was removed using the saved instance before these references are dropped, so
    // text edits no longer reach target.OnTextChanged.
    etNumberTextWatcher = null;
    etNumberView = null;

    // Every listener set in the constructor is cleared, including the long-click listeners on tv_0
    // and the backspace, so after unbind no view holds a listener that calls back into the target.
    closeDtmfView.setOnClickListener(null);
    closeDtmfView = null;
    tv0View.setOnClickListener(null);
    tv0View.setOnLongClickListener(null);
    tv0View = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
    tv8View.setOnClickListener(null);
    tv8View = null;
    tv9View.setOnClickListener(null);
    tv9View = null;
    tvAsteriskView.setOnClickListener(null);
    tvAsteriskView = null;
    tvNumberSignView.setOnClickListener(null);
    tvNumberSignView = null;
    backspaceView.setOnClickListener(null);
    backspaceView.setOnLongClickListener(null);
    backspaceView = null;
  }
}
