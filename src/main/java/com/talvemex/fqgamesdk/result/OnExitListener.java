/*
 * Single no-argument callback, onExit, for an exit notice.
 */
package com.talvemex.fqgamesdk.result;

public interface OnExitListener {
    void onExit();
}
