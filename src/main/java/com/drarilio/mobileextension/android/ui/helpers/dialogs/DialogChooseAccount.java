/*
 * Lets the user choose one of the SIP accounts from the accounts manager and passes the choice to
 * the given callback. If there is exactly one account, the callback runs at once during
 * construction and the dialog is never shown. Otherwise the constructor builds a list of accounts
 * and shows the dialog itself. Tapping a row calls the callback and then dismisses, while cancel
 * dismisses without calling it.
 */
package com.drarilio.mobileextension.android.ui.helpers.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.interfaces.OnItemClick;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.models.Account;
import com.drarilio.mobileextension.android.ui.helpers.BaseRecyclerAdapter;

import java.util.ArrayList;

public class DialogChooseAccount extends Dialog {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    /**
     * Receives the chosen account, either straight from the constructor or from a row tap.
     */
    private OnItemClick<Account> onItemClick;

    public DialogChooseAccount(Context context, OnItemClick<Account> onItemClick) {
        super(context);
        this.onItemClick = onItemClick;

        ArrayList<Account> accounts = SipManager.getInstance().getAccountsManager().getAccounts();
        // A single account is chosen right away without showing the dialog
        if (accounts.size() == 1) {
            this.onItemClick.onClick(accounts.get(0));
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_account);
        // A transparent window background lets the layout's own background and shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);
        ChooseAccAdapter adapter = new ChooseAccAdapter();
        // The callback runs before dismiss, so it sees the dialog still open.
        adapter.setOnItemClick(account -> {
            this.onItemClick.onClick(account);
            dismiss();
        });
        adapter.setList(accounts);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The dialog shows itself from its constructor, so callers do not call show().
        show();
    }

    @OnClick(R.id.b_cancel)
    public void onClickCancel() {
        dismiss();
    }

    /**
     * Each row uses row_choose_acc and shows the account's full login.
     */
    public class ChooseAccAdapter extends BaseRecyclerAdapter<Account, ChooseAccAdapter.AccViewHolder> {

        @Override
        protected void bind(AccViewHolder viewHolder, Account item, int position) {
            viewHolder.tvName.setText(item.getFullLogin());
        }

        @Override
        protected AccViewHolder getViewHolder(View v) {
            return new AccViewHolder(v);
        }

        @Override
        protected int getRowLayoutId() {
            return R.layout.row_choose_acc;
        }

        public class AccViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView tvName;

            private AccViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
