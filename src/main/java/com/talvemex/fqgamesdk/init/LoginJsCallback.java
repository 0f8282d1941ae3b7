/*
 * Receives the value returned by the loginResult script that LoginResultCallback runs in the web
 * view, and hands it to handleJsResult cast to String.
 */
package com.talvemex.fqgamesdk.init;

import android.webkit.ValueCallback;

class LoginJsCallback implements ValueCallback {

    final LoginResultCallback loginCallback;

    LoginJsCallback(LoginResultCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onReceiveValue(Object value) {
        // evaluateJavascript reports the script's result as a JSON-encoded String, so the cast
        // holds.
        handleJsResult((String) value);
    }

    public void handleJsResult(String result) {
    }
}
