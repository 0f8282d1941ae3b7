/*
 * Callback through which a row in the saved account list reports a click to its host, together
 * with the row's position.
 */
package com.talvemex.fqgamesdk.login.fqaccount;

import android.view.View;

/**
 * The list of saved platform accounts on the login page.
 */
public interface FqAccountListContract {
    interface Listener {
        /**
         * @param position the row's position in the list
         * @param v        the row's view
         */
        void onItemClick(int position, View v);
    }
}
