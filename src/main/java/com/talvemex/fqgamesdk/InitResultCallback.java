/*
 * Receives the SDK initialization outcome: success writes a log line, failure logs and shows the
 * SDK's message as a short toast.
 */
package com.talvemex.fqgamesdk;

import android.util.Log;

import com.talvemex.fqgamesdk.result.IResult;
import com.talvemex.fqgamesdk.utils.ToastUtils;

class InitResultCallback implements IResult {

    final FqGameInitTask initTask;

    InitResultCallback(FqGameInitTask initTask) {
        this.initTask = initTask;
    }

    // 初始化成功
    @Override
    public void onSuccess(Object data) {
        // The success payload must be a String or null, or the cast throws ClassCastException
        // before anything is logged.
        logInitSuccess((String) data);
    }

    public void logInitSuccess(String data) {
        Log.i("FQSDK_LOG", "初始化成功");
    }

    // 初始化失败
    @Override
    public void onFail(String msg) {
        Log.i("FQSDK_LOG", "初始化失败");
        ToastUtils.showShort(msg);
    }
}
