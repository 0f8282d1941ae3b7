/*
 * Forwards payment success or failure text to the static FqGame.sIResultPay listener, and drops
 * the result when no listener is set.
 */
package com.talvemex.fqgamesdk.common;

import com.talvemex.fqgamesdk.result.ICallBack;

final class PayCallback implements ICallBack<String> {
    @Override
    public void onSuccess(String result) {
        // The listener is read from the static field on each call, so a listener set after
        // construction is still reached.
        if (FqGame.sIResultPay != null) {
            FqGame.sIResultPay.onSuccess(result);
        }
    }

    @Override
    public void onFail(String message) {
        if (FqGame.sIResultPay != null) {
            FqGame.sIResultPay.onFail(message);
        }
    }
}
