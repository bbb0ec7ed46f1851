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

/**
 * Connects KeypadFragment's bound field and annotated handlers to views in the given layout;
 * unbind undoes every connection made here.
 */
public class KeypadFragment_ViewBinding implements Unbinder {
  private KeypadFragment target;

  private View view2131230867;

  private TextWatcher view2131230867TextWatcher;

  private View view2131231112;

  private View view2131231093;

  private View view2131231097;

  private View view2131231091;

  private View view2131231089;

  private View view2131231087;

  private View view2131231085;

  private View view2131231083;

  private View view2131231081;

  private View view2131231079;

  private View view2131231077;

  private View view2131231075;

  private View view2131230990;

  private View view2131230991;

  private View view2131230989;

  private View view2131230913;

  public KeypadFragment_ViewBinding(final KeypadFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time
    // rather than at first use.
    view = Utils.findRequiredView(source, R.id.et_dial_number, "field 'etNumber' and method 'OnTextChanged'");
    target.etNumber = Utils.castView(view, R.id.et_dial_number, "field 'etNumber'", DigitsEditText.class);
    view2131230867 = view;
    // Only onTextChanged is forwarded to the fragment; the other two callbacks do nothing.
    view2131230867TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131230867TextWatcher);
    // The "0" key gets both a click handler and a long-click handler; both must be cleared in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_0, "method 'onClickKeypad' and method 'onLongClickPlus'");
    view2131231112 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so quick double taps insert one symbol.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ViewGroup and throws if the key is laid out as some
        // other view type.
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The fragment's return value decides whether the long press is consumed.
        return target.onLongClickPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onClickKeypad'");
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onClickKeypad'");
    view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onClickKeypad'");
    view2131231091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onClickKeypad'");
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "method 'onClickKeypad'");
    view2131231087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "method 'onClickKeypad'");
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "method 'onClickKeypad'");
    view2131231083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "method 'onClickKeypad'");
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "method 'onClickKeypad'");
    view2131231079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asterisk, "method 'onClickKeypad'");
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_sign, "method 'onClickKeypad'");
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_audio_call, "method 'onClickAudioCall'");
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudioCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_call, "method 'onClickVideoCall'");
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_contact, "method 'onClickAddContact'");
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddContact();
      }
    });
    // Backspace has a click handler and a long-click handler, so unbind clears both.
    view = Utils.findRequiredView(source, R.id.iv_backspace, "method 'onClickBackSpace' and method 'onLongClickBackSpace'");
    view2131230913 = view;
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
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's field so it no longer holds the view after unbinding.
    target.etNumber = null;
    ((TextView) view2131230867).removeTextChangedListener(view2131230867TextWatcher);
    view2131230867TextWatcher = null;
    view2131230867 = null;
    // The anonymous listeners capture target, so each one is cleared to stop the views from
    // keeping the fragment reachable.
    view2131231112.setOnClickListener(null);
    view2131231112.setOnLongClickListener(null);
    view2131231112 = null;
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
    view2131231091.setOnClickListener(null);
    view2131231091 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131230913.setOnClickListener(null);
    view2131230913.setOnLongClickListener(null);
    view2131230913 = null;
  }
}
