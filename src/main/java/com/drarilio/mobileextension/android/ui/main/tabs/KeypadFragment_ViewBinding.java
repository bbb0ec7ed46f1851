/*
 * Connects the keypad fragment's views to its handlers. The constructor looks up each required
 * view by id in source, assigns the number field to the fragment, and adds a text watcher and
 * click or long-click listeners that forward to the fragment's methods. It keeps every view it
 * touched in a field. unbind later uses those fields to detach the same listeners and drop the
 * references, and it may run only once per binding because a second call throws.
 */
package com.drarilio.mobileextension.android.ui.main.tabs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.ui.DigitsEditText;

public class KeypadFragment_ViewBinding implements Unbinder {
  /**
   * The fragment the listeners forward to; it becomes null after unbind, which is how a repeated
   * call is detected.
   */
  private KeypadFragment target;

  /**
   * Kept only so unbind can remove the watcher from the same view it was added to.
   */
  private View etNumberView;

  private TextWatcher etNumberTextWatcher;

  /**
   * Each of these view fields exists only so unbind can clear the listeners set on that view.
   */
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

  private View audioCallView;

  private View videoCallView;

  private View addContactView;

  private View backspaceView;

  /**
   * Source must hold every listed id: a missing one makes findRequiredView throw with the
   * description string naming the field or method that needed it. A number field that is not a
   * DigitsEditText makes castView throw.
   */
  public KeypadFragment_ViewBinding(final KeypadFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_dial_number, "field 'etNumber' and method 'OnTextChanged'");
    target.etNumber = Utils.castView(view, R.id.et_dial_number, "field 'etNumber'", DigitsEditText.class);
    etNumberView = view;
    // Only onTextChanged forwards to the fragment, and the before and after callbacks are empty.
    // Because the watcher stays attached, any setText the fragment calls on the field runs
    // OnTextChanged again.
    etNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.OnTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etNumberTextWatcher);
    // The 0 key is the only digit key with two listeners: a click adds "0", and a long press runs
    // onLongClickPlus, whose return value tells Android whether the press was consumed.
    view = Utils.findRequiredView(source, R.id.tv_0, "method 'onClickKeypad' and method 'onLongClickPlus'");
    tv0View = view;
    // DebouncingOnClickListener filters out clicks that follow each other too quickly before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam hands the clicked view to onClickKeypad as a ViewGroup and throws if the view
        // is of some other type.
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickPlus();
      }
    });
    // The remaining keypad keys each get the same click forwarding as the 0 key, without a
    // long-press listener.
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
    // The action buttons forward with no argument, since their handlers read the number field
    // themselves.
    view = Utils.findRequiredView(source, R.id.rl_audio_call, "method 'onClickAudioCall'");
    audioCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudioCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_call, "method 'onClickVideoCall'");
    videoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_contact, "method 'onClickAddContact'");
    addContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddContact();
      }
    });
    // Backspace, like the 0 key, has both a click and a long-click listener, and unbind clears
    // both.
    view = Utils.findRequiredView(source, R.id.iv_backspace, "method 'onClickBackSpace' and method 'onLongClickBackSpace'");
    backspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackSpace();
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
    KeypadFragment target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's field makes its setNumber store numbers for onResume instead of
    // writing to the view.
    target.etNumber = null;
    ((TextView) etNumberView).removeTextChangedListener(etNumberTextWatcher);
    etNumberTextWatcher = null;
    etNumberView = null;
    // The anonymous listeners capture target, so clearing them from each view drops the views'
    // hold on the fragment. A view that also has a long-click listener has both listeners cleared.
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
    audioCallView.setOnClickListener(null);
    audioCallView = null;
    videoCallView.setOnClickListener(null);
    videoCallView = null;
    addContactView.setOnClickListener(null);
    addContactView = null;
    // Like tv_0, backspace needs both of its listeners removed before the reference is dropped.
    backspaceView.setOnClickListener(null);
    backspaceView.setOnLongClickListener(null);
    backspaceView = null;
  }
}
