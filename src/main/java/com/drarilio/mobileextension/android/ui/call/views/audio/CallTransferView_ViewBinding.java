package com.drarilio.mobileextension.android.ui.call.views.audio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

/**
 * Wires CallTransferView's field and its click handlers. Each listened-to view is kept in a field
 * so unbind can detach its listeners.
 */
public class CallTransferView_ViewBinding implements Unbinder {
  private CallTransferView target;

  private View view7F09018B;

  private View view7F090228;

  private View view7F09022A;

  private View view7F09022C;

  private View view7F09022E;

  private View view7F090230;

  private View view7F090232;

  private View view7F090234;

  private View view7F090236;

  private View view7F090238;

  private View view7F090286;

  private View view7F090352;

  public CallTransferView_ViewBinding(CallTransferView target) {
    // The view itself is the lookup root because its layout is inflated into it.
    this(target, target);
  }

  public CallTransferView_ViewBinding(final CallTransferView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or is not an EditText, so the layout must keep
    // this id and type.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_dial_number_transfer, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_close_transf, "method 'onClickCloseTransf'");
    view7F09018B = view;
    // Debounced: a click that arrives before the debounce resets is dropped, so very fast repeated
    // key taps can register once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseTransf();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_0_transf, "method 'onClickKeypad'");
    view7F090228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Throws if the tapped key is not a ViewGroup. onClickKeypad relies on this to read the
        // key's first child.
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1_transf, "method 'onClickKeypad'");
    view7F09022A = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2_transf, "method 'onClickKeypad'");
    view7F09022C = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3_transf, "method 'onClickKeypad'");
    view7F09022E = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4_transf, "method 'onClickKeypad'");
    view7F090230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5_transf, "method 'onClickKeypad'");
    view7F090232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6_transf, "method 'onClickKeypad'");
    view7F090234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7_transf, "method 'onClickKeypad'");
    view7F090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8_transf, "method 'onClickKeypad'");
    view7F090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9_transf, "method 'onClickKeypad'");
    view7F090286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeypad(Utils.castParam(p0, "doClick", 0, "onClickKeypad", 0, ViewGroup.class));
      }
    });
    // The backspace key carries two handlers, a short click and a long click.
    view = Utils.findRequiredView(source, R.id.iv_backspace_transf, "method 'onClickBackSpace' and method 'onLongClickBackSpace'");
    view7F090352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackSpace(p0);
      }
    });
    // The long-click listener is not debounced. Its return value decides whether the press is
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickBackSpace();
      }
    });
  }

  @Override
  public void unbind() {
    CallTransferView target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails at the check above.
    this.target = null;

    target.etNumber = null;

    view7F09018B.setOnClickListener(null);
    view7F09018B = null;
    view7F090228.setOnClickListener(null);
    view7F090228 = null;
    view7F09022A.setOnClickListener(null);
    view7F09022A = null;
    view7F09022C.setOnClickListener(null);
    view7F09022C = null;
    view7F09022E.setOnClickListener(null);
    view7F09022E = null;
    view7F090230.setOnClickListener(null);
    view7F090230 = null;
    view7F090232.setOnClickListener(null);
    view7F090232 = null;
    view7F090234.setOnClickListener(null);
    view7F090234 = null;
    view7F090236.setOnClickListener(null);
    view7F090236 = null;
    view7F090238.setOnClickListener(null);
    view7F090238 = null;
    view7F090286.setOnClickListener(null);
    view7F090286 = null;
    view7F090352.setOnClickListener(null);
    // Both listeners are removed, because the backspace key carries two.
    view7F090352.setOnLongClickListener(null);
    view7F090352 = null;
  }
}
