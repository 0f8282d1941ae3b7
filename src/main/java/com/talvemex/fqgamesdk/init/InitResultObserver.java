/*
 * RxJava observer for the init request. Response code 00000 passes the body to
 * InitActivity.handleInitResult, then starts the analytics SDKs with whatever ids SdkConfig now
 * holds. Code 30046 shows a banned-player toast and fails init, and any other code or a stream
 * error also fails init.
 */
package com.talvemex.fqgamesdk.init;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultInitBody;
import com.talvemex.fqgamesdk.utils.Logger;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class InitResultObserver implements Observer {
    final InitActivity activity;

    InitResultObserver(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        // The raw Observer type needs this unchecked cast; a value of another type throws
        // ClassCastException.
        handleResult((ResultContent<ResultInitBody>) value);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void handleResult(ResultContent<ResultInitBody> resultContent) {
        switch (resultContent.getHead().getResponseCode()) {
            case "00000":
                activity.handleInitResult(resultContent.getBody());
                // This runs after handleInitResult so the td ids parsed by applyInitConfig are
                // already in SdkConfig. On the closeState branch and the updateState 2 branch no
                // ids are parsed, so earlier values are used.
                activity.initThirdParty(activity);
                Logger.logInfo("FQSDK_LOG", "onNext: " + resultContent.getBody().getIsFloatDisable());
                break;
            case "30046":
                ToastUtils.show(ResourceUtils.getResId("player_is_banned", "string"));
                activity.onInitFail();
                break;
            default:
                activity.onInitFail();
                break;
        }

        Logger.logInfo("FQSDK_LOG", "onNext: " + resultContent.getHead().getResponseCode());
    }

    @Override
    public void onError(Throwable e) {
        activity.onInitFail();
        Logger.logInfo("FQSDK_LOG", "onError: 回调初始化失败");
    }

    @Override
    public void onComplete() {

    }
}
