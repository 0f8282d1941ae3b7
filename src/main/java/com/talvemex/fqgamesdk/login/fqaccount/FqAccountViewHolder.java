/*
 * Binds one saved account name into a list row and reports a tap on that row to the listener,
 * together with the position most recently bound.
 */
package com.talvemex.fqgamesdk.login.fqaccount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class FqAccountViewHolder extends RecyclerView.ViewHolder {
    /**
     * bind rewrites this on every rebind, so the click handler reads the position current at tap
     * time rather than one captured at construction.
     */
    int position;
    FqAccountListContract.Listener listener;
    private TextView accountText;

    public FqAccountViewHolder(View itemView, FqAccountListContract.Listener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FqAccountViewHolder.this.listener.onItemClick(position, v);
            }
        });
        accountText = itemView.findViewById(ResourceUtils.getResId("fq_account_tv", "id"));
    }

    public void bind(String account, int position) {
        this.position = position;
        accountText.setText(account);
    }
}
