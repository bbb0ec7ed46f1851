/*
 * Shows call-log entries as rows and groups them by calendar day for the sticky-header decoration.
 * At that moment setList snapshots into missedCalls which entries the missed-calls manager flags.
 * bind reads only that snapshot, so a row stays marked even after the manager has cleared the
 * call. Time of day and header date are formatted with the locale and 12/24-hour setting taken
 * from the view's context.
 */
package com.drarilio.mobileextension.android.ui.main.tabs.recents;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.helpermanagers.MissedCallsManager;
import com.drarilio.mobileextension.android.sip.models.Recent;
import com.drarilio.mobileextension.android.ui.helpers.BaseRecyclerAdapter;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * Call log rows grouped under the day of the call; missed calls are shown in red with an icon.
 */
public class RecentsAdapter extends BaseRecyclerAdapter<Recent, RecentsAdapter.ViewHolder>
        implements StickyHeaderAdapter<RecentsAdapter.HeaderHolder> {

    /**
     * Ids of entries flagged as missed when the current list was set; rebuilt on every setList.
     */
    private final HashSet<Integer> missedCalls = new HashSet<>();

    /**
     * Missed calls are noted when the list is set: the fragment clears them in the manager right
     * after, before the rows are bound.
     */
    @Override
    public void setList(List<Recent> list) {
        // Clearing first means a list without missed calls, or a null list, removes old marks.
        missedCalls.clear();
        if (list != null) {
            MissedCallsManager manager = SipManager.getInstance().getMissedCallsManager();
            for (Recent recent : list) {
                if (manager.isMissedCall(recent.getId())) missedCalls.add(recent.getId());
            }
        }
        // The snapshot is complete before the base adapter receives the list.
        super.setList(list);
    }

    @Override
    protected void bind(ViewHolder viewHolder, Recent item, int position) {
        boolean missed = missedCalls.contains(item.getId());
        viewHolder.tvName.setText(item.getName());
        if (missed) {
            viewHolder.tvName.setTextColor(Color.RED);
        } else {
            // Holders are recycled, so the row's original colors must be restored here or a reused
            // row would stay red.
            viewHolder.tvName.setTextColor(viewHolder.nameColors);
        }
        viewHolder.ivMissed.setVisibility(missed ? View.VISIBLE : View.GONE);
        viewHolder.tvNumber.setText(item.getNumber());
        // getTimeFormat follows the device's 12/24-hour choice.
        viewHolder.tvTime.setText(DateFormat.getTimeFormat(viewHolder.itemView.getContext()).format(item.getTime()));
    }

    @Override
    protected ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.row_recent;
    }

    /** The call's day, such as 20261217. */
    @Override
    public long getHeaderId(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getList().get(position).getTime());
        // Calendar months count from 0, hence the +1. Month times 100 plus day stays at or below
        // 1231, so the fields never overlap and later days get larger ids. The 10000L keeps the
        // sum in long arithmetic.
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_recent, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        holder.tvDay.setText(DateFormat.getLongDateFormat(holder.itemView.getContext()).format(getList().get(position).getTime()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvNumber;
        final TextView tvTime;
        final ImageView ivMissed;
        final ColorStateList nameColors;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_recent_name);
            tvNumber = itemView.findViewById(R.id.tv_recent_number);
            tvTime = itemView.findViewById(R.id.tv_recent_time);
            ivMissed = itemView.findViewById(R.id.iv_recent_missed);
            // Saved once when the holder is made, so bind can undo the red color on a recycled
            // row.
            nameColors = tvName.getTextColors();
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView tvDay;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = (TextView) itemView;
        }
    }
}
