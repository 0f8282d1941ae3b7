/*
 * Shows a short toast on the client's activity when an exit result arrives.
 */
package com.talvemex.fqgamesdk.init;

import android.widget.Toast;

import com.talvemex.fqgamesdk.result.OnExitListener;

class ExitResultCallback implements OnExitListener {

    final FqApiWebViewClient client;

    ExitResultCallback(FqApiWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onExit() {
        // The client's activity must already be set here, since the toast needs a context to show.
        Toast.makeText(client.activity,"用户已退出",Toast.LENGTH_SHORT).show();
    }
}
