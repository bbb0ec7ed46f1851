/*
 * Supplies the shared parts of a RecyclerView adapter: it keeps the item list, inflates the row
 * layout, creates holders through getViewHolder, fills them through bind, and calls the click
 * callback with the tapped row's item. Subclasses provide only the row layout id, the holder and
 * the bind logic.
 */
package com.drarilio.mobileextension.android.ui.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarilio.mobileextension.android.helpers.interfaces.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for one row layout; a tap on a row hands its item to the click callback.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Starts empty, so getItemCount is 0 before setList is called.
     */
    private List<T> list = new ArrayList<>();
    private OnItemClick<T> onItemClick;

    protected abstract void bind(VH viewHolder, T item, int position);

    protected abstract VH getViewHolder(View v);

    protected abstract int getRowLayoutId();

    public void setOnItemClick(OnItemClick<T> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setList(List<T> list) {
        // A null list becomes an empty one. Any other list is kept as it is, not copied, so later
        // changes to it by the caller show up here.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(getRowLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = list.get(position);
        bind(holder, item, position);
        // The listener captures the item bound at this moment. With no callback set, a tap does
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.onClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
