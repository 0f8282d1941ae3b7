/*
 * Single no-argument callback, onLogout, for an account switch notice.
 */
package com.talvemex.fqgamesdk.result;

public interface SwitchAccountListener {
    void onLogout();
}
