/*
 * Applies taps from the account popup to SwitchLoggedinAccountFragment by writing its
 * package-private fields. It holds the same list instance the adapter displays, so a removal here
 * changes the adapter's data directly.
 */
package com.talvemex.fqgamesdk.login.second.select;

import com.talvemex.fqgamesdk.bean.AccountInfo;

import java.util.List;

class FragmentAccountListener implements AccountAdapter.AccountActionListener {
    final SwitchLoggedinAccountFragment fragment;
    final List<AccountInfo> accounts;

    FragmentAccountListener(SwitchLoggedinAccountFragment fragment, List<AccountInfo> accounts) {
        this.fragment = fragment;
        this.accounts = accounts;
    }

    @Override
    public void onAccountSelected(int position) {
        // The chosen entry becomes the account the login button will use; the header is then
        // refreshed and the popup closed.
        fragment.accountInfo = accounts.get(position);

        fragment.updateAccountView();

        fragment.dismissPopupWindow();
    }

    @Override
    public void onAccountDeleted(int position) {
        // The entry is read before removal so its uid is still available for the database delete
        // at the end.
        AccountInfo accountInfo = accounts.get(position);
        accounts.remove(position);
        fragment.adapter.notifyDataSetChanged();
        // Only deleting the first entry moves the selection, to the new first entry; for example,
        // with three accounts, deleting position 0 selects what was position 1.
        if (position == 0 && accounts.size() > 0) {
            fragment.accountInfo = accounts.get(0);
            fragment.updateAccountView();

        }

        // The stored row is deleted by uid after the in-memory list and the view have already been
        // updated.
        fragment.presenter.removeAccount(accountInfo.getUid());

    }
}
