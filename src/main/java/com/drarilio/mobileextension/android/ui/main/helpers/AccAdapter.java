/*
 * Lists the accounts through BaseRecyclerAdapter and adds one extra row after them. Rows before
 * the end of the list are bound as accounts: a green dot for status 102 and a red dot for every
 * other status, followed by the full login. The extra last row hides the dot, shows the add
 * account label and runs the callback set with setOnAddAccClick.
 */
package com.drarilio.mobileextension.android.ui.main.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.models.Account;
import com.drarilio.mobileextension.android.ui.helpers.BaseRecyclerAdapter;

/**
 * The drawer's accounts with their status dots, and a last row that adds an account.
 */
public class AccAdapter extends BaseRecyclerAdapter<Account, AccAdapter.AccViewHolder> {
    private Runnable onAddAccClick;

    public void setOnAddAccClick(Runnable onAddAccClick) {
        this.onAddAccClick = onAddAccClick;
    }

    @Override
    public int getItemCount() {
        // The extra row means an empty account list still shows one row: the add account row.
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull AccViewHolder holder, int position) {
        // Positions below the list size are accounts. The base class binds them and sets their
        // click listener.
        if (position < getList().size()) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // The dot is hidden here and shown again in bind, because a recycled holder can move
        // between the add row and an account row.
        holder.ivStatus.setVisibility(View.GONE);
        holder.tvName.setText(R.string.add_account);
        // The add row does not use the item callback. Tapping it runs onAddAccClick, which must
        // already have been set.
        holder.itemView.setOnClickListener(v -> onAddAccClick.run());
    }

    @Override
    protected void bind(AccViewHolder viewHolder, Account item, int position) {
        viewHolder.ivStatus.setVisibility(View.VISIBLE);
        // Status 102 gives green. Any other value gives red, including 0 before a status is set.
        viewHolder.ivStatus.setImageResource(item.getStatus() == 102 ? R.drawable.sh_circle_green : R.drawable.sh_circle_red);
        viewHolder.tvName.setText(item.getFullLogin());
    }

    @Override
    protected AccViewHolder getViewHolder(View v) {
        return new AccViewHolder(v);
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.row_account;
    }

    static class AccViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivStatus;
        final TextView tvName;

        AccViewHolder(View itemView) {
            super(itemView);
            ivStatus = itemView.findViewById(R.id.iv_status);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
