/*
 * Handles the server reply to the Huawei login started by LoginPresenterImpl.startHwSdkLogin. The
 * success code builds a LoginInfo from the reply's uid and token for SdkController.hwLoginCallback
 * and keeps the token in SdkConfig. For a new registration it also reports the uid to TalkingData.
 * Any other code, or an error, reports the same failure text to that callback.
 */
package com.talvemex.fqgamesdk.login;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultHWSdkLoginBody;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.init.InitActivity;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TDGAAccount;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 华为sdk登录的回调
 */
final class HwSdkLoginObserver implements Observer<ResultContent<ResultHWSdkLoginBody>> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResultContent<ResultHWSdkLoginBody> resultContent) {
        if ("00000".equals(resultContent.getHead().getResponseCode())) {
            LoginInfo loginInfo = new LoginInfo(resultContent.getBody().getUid(), resultContent.getBody().getToken());
            // The callback runs before SdkConfig.token is updated, so code inside onSuccess that
            // reads SdkConfig.token still sees the earlier value.
            SdkController.hwLoginCallback.onSuccess(loginInfo);
            SdkConfig.token = resultContent.getBody().getToken();
            // Both TalkingData calls need the reply to mark a registration and InitActivity to
            // have set up TalkingData; otherwise they are skipped.
            if (resultContent.getBody().isRegister() && InitActivity.talkingDataInitialized) {
                TalkingDataAppCpa.onRegister(resultContent.getBody().getUid());
                TDGAAccount.setAccount(resultContent.getBody().getUid());
            }
        }else {
            SdkController.hwLoginCallback.onFail("登录失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        // Network errors report the same text as a failure code, so the callback cannot tell the
        // two apart.
        SdkController.hwLoginCallback.onFail("登录失败");
    }

    @Override
    public void onComplete() {
    }
}
