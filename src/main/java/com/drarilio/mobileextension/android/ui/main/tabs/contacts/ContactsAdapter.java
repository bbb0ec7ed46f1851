/*
 * Feeds the contact list to a RecyclerView, one name per row, and tells the sticky-header
 * decoration which rows share a header. The header id and the header text both come from getLetter
 * at the same position. Consecutive contacts with the same leading letter therefore collapse under
 * one header. The grouping is only as contiguous as the manager's ordering.
 */
package com.drarilio.mobileextension.android.ui.main.tabs.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.helpermanagers.ContactsManager;
import com.drarilio.mobileextension.android.sip.models.Contact;
import com.drarilio.mobileextension.android.ui.helpers.BaseRecyclerAdapter;

/**
 * Contact rows grouped under the first letter of the name.
 */
public class ContactsAdapter extends BaseRecyclerAdapter<Contact, ContactsAdapter.ViewHolder>
        implements StickyHeaderAdapter<ContactsAdapter.HeaderHolder> {

    public ContactsAdapter(ContactsManager contactsManager) {
        // The adapter displays whatever list the manager returns at construction time.
        setList(contactsManager.getContacts());
    }

    @Override
    protected void bind(ViewHolder viewHolder, Contact item, int position) {
        viewHolder.tvName.setText(item.getName());
    }

    @Override
    protected ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.row_contact;
    }

    @Override
    public long getHeaderId(int position) {
        // The letter's code point is the id: a name starting with "b" gives 66, the same as "B",
        // so both share one header.
        return getLetter(getList().get(position));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_contact, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        // Character.toChars turns the code point back into text, including characters outside the
        // 16-bit range that need two chars.
        holder.tvLetter.setText(new String(Character.toChars(getLetter(getList().get(position)))));
    }

    /** Upper-case first letter of the name, as the list is sorted; '#' for a contact without a name. */
    private static int getLetter(Contact contact) {
        String name = contact.getName();
        return name.isEmpty() ? '#' : Character.toUpperCase(name.codePointAt(0));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row layout's root must itself be a TextView, or this cast throws.
            tvName = (TextView) itemView;
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView tvLetter;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            // Same rule for the header layout: its root view is the letter's TextView.
            tvLetter = (TextView) itemView;
        }
    }
}
