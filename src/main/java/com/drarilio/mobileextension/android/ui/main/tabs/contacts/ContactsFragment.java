/*
 * Lists the contacts held by the shared contacts manager in a sticky-header recycler and filters
 * them as the search widget's text changes. onViewCreated fetches the manager from SipManager,
 * wires the search callback and builds the adapter and decoration, and every later method relies
 * on those fields. Each time the list is replaced, the decoration's header cache is cleared first
 * so that headers are worked out again for the new rows. On resume, the text in the search box is
 * applied again, so a query survives leaving the screen. When the tab is shown again, the
 * unfiltered list is loaded.
 */
package com.drarilio.mobileextension.android.ui.main.tabs.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.ui.SearchWidget;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.helpermanagers.ContactsManager;
import com.drarilio.mobileextension.android.sip.models.Contact;
import com.drarilio.mobileextension.android.ui.helpers.BaseFragment;
import com.drarilio.mobileextension.android.ui.main.MainActivity;
import com.drarilio.mobileextension.android.ui.main.contact.ContactActivity;

import java.util.ArrayList;

public class ContactsFragment  extends BaseFragment {

    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.search)
    SearchWidget searchWidget;

    private ContactsAdapter adapter;
    private StickyHeaderDecoration decoration;
    private ArrayList<Contact> contacts = new ArrayList<>();
    private ContactsManager contactsManager;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contactsManager = SipManager.getInstance().getContactsManager();

        searchWidget.setOnChange(this::filterItemsBySearch);

        initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    private void initAdapter() {
        rvContacts.setHasFixedSize(true);
        rvContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ContactsAdapter(contactsManager);

        decoration = new StickyHeaderDecoration(adapter, true);
        // An index of -1 appends the decoration after any that are already registered.
        rvContacts.addItemDecoration(decoration, -1);

        rvContacts.setAdapter(adapter);
        // Tapping a contact hides the keyboard and opens its details; the activity starts the
        // screen, so the result goes to the activity.
        adapter.setOnItemClick(contact -> {
            searchWidget.hideKeyboard();
            Intent intent = new Intent(getActivity(), ContactActivity.class);
            intent.putExtra("CONTACT_ID", contact.getId());
            getActivity().startActivityForResult(intent, MainActivity.KEY_EDIT_NUMBER);
        });
    }

    private void filterItemsBySearch(String query) {
        // Clearing the cached headers before swapping the list stops headers built for the old
        // positions from being drawn over the filtered rows.
        decoration.clearHeaderCache();
        adapter.setList(contactsManager.getContactsByQuery(query));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after initAdapter has run from onViewCreated, so this guard
        // skips the refresh if the view has not been set up.
        if (adapter != null) {
            String content = searchWidget.getContent();
            // An empty search box means no filter: for example, "" loads getContacts(), while "an"
            // loads only the matches for "an".
            if (!"".equals(content)) {
                contacts = contactsManager.getContactsByQuery(content);
            }
            else {
                contacts = contactsManager.getContacts();
            }
            decoration.clearHeaderCache();
            adapter.setList(contacts);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is replaced only when the manager returns a list, so a null result leaves the
        // current rows in place.
        if (!hidden && contactsManager.getContacts() != null) {
            contacts = contactsManager.getContacts();
            decoration.clearHeaderCache();
            adapter.setList(contacts);
        }
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while the search widget still exists, before the view is torn
        // down.
        searchWidget.hideKeyboard();
        super.onDestroyView();
    }
}
