/*
 * Copies the recents list and the empty-list layout from the fragment's view into its fields.
 * unbind() nulls them again and works only once per binding.
 */
package com.drarilio.mobileextension.android.ui.main.tabs.recents;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

public class RecentFragment_ViewBinding implements Unbinder {
  private RecentFragment target;

  public RecentFragment_ViewBinding(RecentFragment target, View source) {
    this.target = target;

    // Missing ids or views of the wrong type fail here rather than later as a null field.
    target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'rvRecent'", RecyclerView.class);
    target.lEmptyList = Utils.findRequiredViewAsType(source, R.id.l_empty_list, "field 'lEmptyList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind() hit the check above.
    this.target = null;

    target.rvRecent = null;
    target.lEmptyList = null;
  }
}
