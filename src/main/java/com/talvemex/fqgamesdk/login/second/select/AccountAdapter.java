/*
 * Binds a list of stored accounts into RecyclerView rows and reports taps back through
 * AccountActionListener, by position, for both the row itself and its clear button. The adapter
 * keeps the list by reference, so whoever changes the list must call notifyDataSetChanged, as
 * FragmentAccountListener does after a delete.
 */
package com.talvemex.fqgamesdk.login.second.select;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {
    /**
     * Both callbacks receive the position that was captured when the row was bound.
     */
    interface AccountActionListener {
        void onAccountSelected(int position);
        void onAccountDeleted(int position);
    }

    private List<AccountInfo> accounts;
    AccountActionListener callback;

    public AccountAdapter(List<AccountInfo> accounts, AccountActionListener callback) {
        this.accounts = accounts;
        this.callback = callback;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the context from ResourceUtils rather than the parent's context,
        // and are not attached to the parent.
        View view = LayoutInflater.from(ResourceUtils.getContext()).inflate(ResourceUtils.getResourceId("item_loggedin_account","layout"), parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, final int position) {

        AccountInfo accountInfo = accounts.get(position);

        holder.bind(accountInfo.getAccount(), accountInfo.getLoginType());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, so the list must be rebound after
                // any change for taps to reach the right entry.
                callback.onAccountSelected(position);            }
        });

        holder.clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onAccountDeleted(position);
            }
        });

        // When exactly one account is stored, its clear button is hidden so that the last entry
        // cannot be deleted from this list.
        if(accounts.size()==1){
            holder.clearBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }
}
