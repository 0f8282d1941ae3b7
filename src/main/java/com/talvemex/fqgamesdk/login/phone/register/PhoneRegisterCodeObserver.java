/*
 * PhoneRegisterPresenterImpl creates one of these for each code request in the code-login flow,
 * after the view's countdown has started. It reaches the view through the presenter's
 * package-private view field. Its reply handling matches the forgot-password code observer, and
 * onError reuses the verification_code_send_error text that code 30015 shows.
 */
package com.talvemex.fqgamesdk.login.phone.register;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Turns the send-code response into a toast; a transport failure shows the send error.
 */
class PhoneRegisterCodeObserver implements Observer<ResultContent<JSONObject>> {

    final PhoneRegisterPresenterImpl presenter;

    PhoneRegisterCodeObserver(PhoneRegisterPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResultContent<JSONObject> jsonObjectResultContent) {
        handleSendCodeResult(jsonObjectResultContent);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("verification_code_send_error", "string")));
    }

    @Override
    public void onComplete() {

    }

    /**
     * Exact string match. 00000 confirms the code was sent, and 30014, 30016 and 30015 map to
     * their own strings. Other codes show nothing, and the countdown keeps running.
     */
    public void handleSendCodeResult(ResultContent<JSONObject> resultContent) {
        String responseCode = resultContent.getHead().getResponseCode();
        switch (responseCode) {
            case "00000":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("verification_code_sent", "string")));
                break;
            case "30014":
                //验证码类型错误
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("verify_type_error", "string")));
                break;
            case "30016":
                //已经存在验证码
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("verification_code_exist", "string")));
                break;
            case "30015":
                //验证码发送失败
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("verification_code_send_error", "string")));
                break;
            default:
                break;
        }
    }
}
