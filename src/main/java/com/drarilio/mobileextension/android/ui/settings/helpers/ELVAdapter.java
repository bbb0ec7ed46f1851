/*
 * Backs an ExpandableListView with a single group whose children are one checkbox per name. The
 * boolean array passed in is stored as is and written by the checkbox listeners, so both the
 * caller's array and getChecked() see each tick. checked needs at least as many entries as names,
 * since each child position indexes both.
 */
package com.drarilio.mobileextension.android.ui.settings.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * One group with the given title whose children are checkboxes; name i is shown with flag i, and
 * ticking a box updates that flag.
 */
public class ELVAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final String title;
    private final String[] names;
    private final boolean[] checked;

    public ELVAdapter(Context context, String title, String[] names, boolean[] checked) {
        this.context = context;
        this.title = title;
        this.names = names;
        this.checked = checked;
    }

    public boolean[] getChecked() {
        return checked;
    }

    @Override
    public int getGroupCount() {
        // Fixed at one group, so groupPosition is always 0 in the methods below.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return names.length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return title;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return names[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions double as ids; this fits hasStableIds because this adapter never reorders or
        // adds children.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The framework layout's root is a TextView, which the cast below relies on.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Only a recycled CheckBox is reused; any other view passed in is replaced by a new one.
        CheckBox cb = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        // The listener is cleared first so that recycling a row does not overwrite another flag.
        cb.setOnCheckedChangeListener(null);
        cb.setText(names[childPosition]);
        cb.setChecked(checked[childPosition]);
        // childPosition is captured for this bind, so each box writes only its own flag.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> checked[childPosition] = isChecked);
        return cb;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
