/*
 * Finds the contacts list and the search widget in the fragment's inflated view and stores them in
 * the fragment's fields. unbind() clears those fields again and may be called only once.
 */
package com.drarilio.mobileextension.android.ui.main.tabs.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.ui.SearchWidget;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type.
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.searchWidget = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchWidget'", SearchWidget.class);
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContacts = null;
    target.searchWidget = null;
  }
}
