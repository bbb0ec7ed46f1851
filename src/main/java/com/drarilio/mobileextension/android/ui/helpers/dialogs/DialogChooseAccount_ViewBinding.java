/*
 * Binds DialogChooseAccount to its layout by looking up the required list and cancel button and
 * storing the list on the target. It wires the cancel click to onClickCancel, and unbind later
 * clears these references once.
 */
package com.drarilio.mobileextension.android.ui.helpers.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

public class DialogChooseAccount_ViewBinding implements Unbinder {
  private DialogChooseAccount target;

  private View cancelView;

  public DialogChooseAccount_ViewBinding(DialogChooseAccount target) {
    // Searches from the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogChooseAccount_ViewBinding(final DialogChooseAccount target, View source) {
    this.target = target;

    View view;
    // Throws if rv_list is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.b_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    DialogChooseAccount target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
