package com.talvemex.fqgamesdk.login.phone.bind;

import android.view.KeyEvent;
import android.view.View;

import com.talvemex.fqgamesdk.base.BaseFragment;

/**
 * Swallows the release of the back key so the page cannot be left with it.
 */
class BackKeyListener implements android.view.View.OnKeyListener {

    final BaseFragment fragment;

    BackKeyListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the release is consumed. The press returns false and is passed on.
        if (KeyEvent.ACTION_UP == event.getAction() && KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return false;
    }

}
