/*
 * RxJava observer for the state check started by InitActivity.checkHwCode. On code 00000 it reads
 * the body's state entry and sets SdkConfig.directLogin to true only when it equals "0". Every
 * outcome, errors included, sets SdkController.sdkReady and tells InitActivity its second request
 * has returned.
 */
package com.talvemex.fqgamesdk.init;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

class SdkStateObserver implements Observer {
    final InitActivity activity;

    SdkStateObserver(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        handleStateResponse((ResultContent<Map<String, Object>>) value);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void handleStateResponse(ResultContent<Map<String, Object>> resultContent) {
        if ("00000".equals(resultContent.getHead().getResponseCode())) {
            Map<String, Object> map = resultContent.getBody();
            if (null != map) {
                try {
                    // A missing state key makes toString throw; the empty catch then leaves
                    // directLogin unchanged.
                    String status = map.get("state").toString();
                    Logger.logInfo("FQSDK_LOG", "state:" + status);
                    SdkConfig.directLogin = status.equals("0");
                } catch (Exception e) {
                }
            }
        }

        // This is reached for every response code, so a failed check still lets InitActivity
        // finish.
        SdkController.sdkReady = true;
        activity.onSdkStateReady();
    }

    @Override
    public void onError(Throwable e) {
        SdkController.sdkReady = true;
        activity.onSdkStateReady();
    }

    @Override
    public void onComplete() {
        SdkController.sdkReady = true;
    }
}
