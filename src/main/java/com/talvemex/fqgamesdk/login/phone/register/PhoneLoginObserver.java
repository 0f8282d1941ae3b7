/*
 * Handles the reply to a phone-and-code login by mapping each response code to a toast. On success
 * it passes the phone captured at construction and the response body to presenter.onLoginSuccess,
 * hides the logging-in dialog, and finishes the host activity through closeView. Each listed
 * failure code hides the dialog so the fragment reappears for another attempt. A transport error
 * in onError shows a network-failure toast and hides the dialog in the same way.
 */
package com.talvemex.fqgamesdk.login.phone.register;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PhoneLoginObserver implements Observer<ResultContent<ResultLoginBody>> {

    final PhoneRegisterPresenterImpl presenter;
    /**
     * The phone number this attempt used. Success records this number instead of reading the view
     * again.
     */
    final String phoneNum;
    PhoneLoginObserver(PhoneRegisterPresenterImpl presenter, String phoneNum) {
        this.presenter = presenter;
        this.phoneNum = phoneNum;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResultContent<ResultLoginBody> resultLoginBodyResultContent) {
        handleLoginResult(resultLoginBodyResultContent);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("login_fail_please_check_network", "string")));
        presenter.view.hideLoggingIn();
    }

    @Override
    public void onComplete() {

    }

    /**
     * Each listed branch ends with hideLoggingIn, because showLoggingIn hid the fragment while the
     * request ran.
     */
    public void handleLoginResult(ResultContent<ResultLoginBody> resultContent) {
        String responseCode = resultContent.getHead().getResponseCode();
        switch (responseCode) {
            case "00000":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("login_success", "string")));
                //登录完成的操作
                presenter.onLoginSuccess(phoneNum, resultContent.getBody());
                // onLoginSuccess has already called hideLoggingIn, so this second call finds the
                // dialog dismissed and only shows the fragment again. closeView then finishes the
                // activity.
                presenter.view.hideLoggingIn();
                presenter.view.closeView();
                break;
            case "30001":
                //密码错误或者手机号码错误
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("phone_num_or_pwd_error", "string")));
                presenter.view.hideLoggingIn();
                break;
            case "30010":
                //请求参数错误
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("request_params_error", "string")));
                presenter.view.hideLoggingIn();
                break;
            case "30013":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("signature_error", "string")));
                presenter.view.hideLoggingIn();
                break;
            case "30003":
                //账号不存在
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("account_not_exist", "string")));
                presenter.view.hideLoggingIn();
                break;
            // The closed-account string is a format filled with SdkConfig.linkQq and then
            // SdkConfig.linkTel.
            case "30002":
                //该账号已被封
                String msg = ResourceUtils.getString(ResourceUtils.getIdentifier("your_account_has_been_closed", "string"),
                            SdkConfig.linkQq, SdkConfig.linkTel);
                presenter.view.showToast(msg);
                presenter.view.hideLoggingIn();
                break;
            case "30045":
                //手机号码不存在
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("phone_num_no_exist", "string")));
                presenter.view.hideLoggingIn();
                break;
            case "30021":
                //登录类型异常
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("login_type_exception", "string")));
                presenter.view.hideLoggingIn();
                break;
            case "30017":
                //验证码错误
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("verification_code_error", "string")));
                presenter.view.hideLoggingIn();
                break;
            case "30018":
                //验证码过期
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("verification_code_expired", "string")));
                presenter.view.hideLoggingIn();
                break;
            // Unlisted codes show no toast and do not call hideLoggingIn.
            default:
                break;
        }
    }
}
