/*
 * Shows the call history in a sticky-header list, with an empty-state layout and a toolbar action
 * that deletes all call logs after the user confirms. updateList is the only refresh path. It
 * reloads the list from RecentHelper, shows or hides the delete item and the empty view depending
 * on whether the list is empty, and clears the missed-call counts in both the notification manager
 * and the SIP manager, so showing this tab counts as having seen those calls. It runs on every
 * resume and after a delete. The menu and the view can be created in either order, so each side
 * checks for the other's object before using it.
 */
package com.drarilio.mobileextension.android.ui.main.tabs.recents;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.NotifManager;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.helpermanagers.RecentHelper;
import com.drarilio.mobileextension.android.ui.helpers.BaseFragment;
import com.drarilio.mobileextension.android.ui.main.MainActivity;
import com.drarilio.mobileextension.android.ui.main.contact.ContactActivity;

public class RecentFragment extends BaseFragment {

    @BindView(R.id.rv_recent)
    RecyclerView rvRecent;
    @BindView(R.id.l_empty_list)
    LinearLayout lEmptyList;

    private RecentsAdapter adapter;
    private StickyHeaderDecoration decoration;
    private MenuItem menuDelete;
    private RecentHelper recentHelper;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recentHelper = new RecentHelper();

        initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateList();
    }

    private void initAdapter() {
        rvRecent.setHasFixedSize(true);
        rvRecent.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecentsAdapter();

        decoration = new StickyHeaderDecoration(adapter);
        rvRecent.addItemDecoration(decoration);

        // Tapping an entry opens the contact screen with the contact id, the dialed number and a
        // recent flag. The activity starts it, so the result for KEY_EDIT_NUMBER goes to
        // MainActivity.
        adapter.setOnItemClick(recent -> {
            Intent intent = new Intent(getActivity(), ContactActivity.class);
            intent.putExtra("CONTACT_ID", recent.getContactId());
            intent.putExtra("NUMBER", recent.getNumber());
            intent.putExtra("IS_RECENT", true);
            getActivity().startActivityForResult(intent, MainActivity.KEY_EDIT_NUMBER);
        });

        rvRecent.setAdapter(adapter);
    }

    private void updateList() {
        // Stale header views are dropped before the new list is set, so that headers match the
        // reloaded entries.
        decoration.clearHeaderCache();
        adapter.setList(recentHelper.getRecentsList());

        // The empty check reads the adapter's list after it is set, so the menu item and the empty
        // view always reflect what is displayed.
        boolean isEmpty = adapter.getList().isEmpty();
        // The menu may not have been created yet; in that case onCreateOptionsMenu sets the item's
        // visibility later from the adapter.
        if (menuDelete != null) {
            menuDelete.setVisible(!isEmpty);
        }
        lEmptyList.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        NotifManager.getManager().clearMissedCalls();
        SipManager.getInstance().getMissedCallsManager().clearMissedCalls();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_recents, menu);
        menuDelete = menu.findItem(R.id.menu_delete);
        // The adapter is null if the menu is inflated before onViewCreated; the next updateList
        // then sets the visibility.
        if (adapter != null) {
            menuDelete.setVisible(!adapter.getList().isEmpty());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
       // The delete action only opens a confirmation dialog, and logs are removed only on the
       // positive button; either way the selection is reported as handled.
       if (item.getItemId() == R.id.menu_delete) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.delete_all_call_logs)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        deleteRecent();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void deleteRecent() {
        // All call logs are removed through the SDK phone, and the list is then reloaded, so the
        // empty view appears and the delete item hides.
        App.getApp().getAbtoPhone().removeAllCallLogs();
        updateList();
    }
}
