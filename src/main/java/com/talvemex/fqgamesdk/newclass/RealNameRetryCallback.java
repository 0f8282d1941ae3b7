/*
 * Runs when the certification screen reports back and queries the real-name status again. It
 * passes itself to RealNameCheckCallback so the later steps can reach the original sign-in data.
 */
package com.talvemex.fqgamesdk.newclass;

import android.util.Log;

import com.talvemex.fqgamesdk.result.IResult;

class RealNameRetryCallback implements IResult<String> {
    final RealNameAuthCallback authCallback;

    RealNameRetryCallback(RealNameAuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void onSuccess(String detail) {
        onRealNameRetryResult(detail);
    }

    /**
     * Failures are ignored, so the flow stops here.
     */
    @Override
    public void onFail(String detail) {

    }

    public void onRealNameRetryResult(String detail) {
        Log.i("", "重新获取实名认证信息");
        HuaweiSdkManager.getCertificationInfo(authCallback.loginHandler.activity,
                new RealNameCheckCallback(this));
    }
}
