/*
 * Shows the outcome of an FqGame.pay call as a short toast on the client's activity: on success
 * the payload cast to String, on failure the failure message.
 */
package com.talvemex.fqgamesdk.init;

import android.widget.Toast;

import com.talvemex.fqgamesdk.result.IResult;

class PayResultCallback implements IResult {

    final FqApiWebViewClient client;

    PayResultCallback(FqApiWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(Object data)
    {
        // The cast expects the SDK to report payment success with a String; any other type throws
        // ClassCastException.
        handlePaySuccess((String)data);
    }

    public void handlePaySuccess(String info)
    {
        Toast.makeText(client.activity,info,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String info)
    {
        Toast.makeText(client.activity,info,Toast.LENGTH_SHORT).show();
    }
}
