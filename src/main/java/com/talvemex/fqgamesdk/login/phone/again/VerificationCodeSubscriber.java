/*
 * Receives the result of the SMS code request and only shows a toast for it. Unlike the login
 * subscriber, it never touches the loading dialog or the countdown. Each response code it knows
 * gets its own message.
 */
package com.talvemex.fqgamesdk.login.phone.again;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Shows a toast for each known result code of the SMS request, and for a failed request.
 */
class VerificationCodeSubscriber implements Observer<ResultContent<JSONObject>> {
    /**
     * Used only to reach the presenter's view for toasts.
     */
    final PhoneLoginPresenter presenter;

    VerificationCodeSubscriber(PhoneLoginPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onNext(ResultContent<JSONObject> jsonObjectResultContent) {
        handleSendResult(jsonObjectResultContent);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void handleSendResult(ResultContent<JSONObject> result) {
        // The code is read from the response head, and the JSON body is not used.
        String responseCode = result.getHead().getResponseCode();
        // A code that matches no case shows no toast at all, and the countdown keeps running
        // either way.
        switch (responseCode) {
            case "00000":
                // 验证码已发送， 请注意查收
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_sent", "string")));
                break;
            // A code is already out, so the user is asked to wait rather than told that sending
            // failed.
            case "30016":
                // 验证码已发送，请稍后再试
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_exist", "string")));
                break;
            case "30015":
                // 验证码发送失败
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_send_error", "string")));
                break;
            case "30014":
                // 验证码类型错误
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verify_type_error", "string")));
                break;
        }
    }

    /**
     * A network failure shows the send error; the countdown keeps running.
     */
    @Override
    public void onError(Throwable e) {
        presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_send_error", "string")));
    }

    @Override
    public void onComplete() {

    }
}
