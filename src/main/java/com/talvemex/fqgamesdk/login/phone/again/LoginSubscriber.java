/*
 * Receives the login request's result and turns its response code into a toast and the next screen
 * step. It keeps the phone number and credential that were sent, so that a success can hand them
 * to PhoneLoginPresenter.onLoginSuccess for saving. All of its output goes through the presenter's
 * view.
 */
package com.talvemex.fqgamesdk.login.phone.again;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Maps login result codes to toasts. Every code closes the loading dialog.
 */
class LoginSubscriber implements Observer<ResultContent<ResultLoginBody>> {
    /**
     * The view is reached through this presenter, and so is the success handling.
     */
    final PhoneLoginPresenter presenter;
    /**
     * Passed unchanged to onLoginSuccess, which stores it as the saved account name.
     */
    final String phone;
    /**
     * This is the encrypted password or the raw SMS code, whichever performLogin sent, and it is
     * saved as the account's pwd on success.
     */
    final String credential;

    LoginSubscriber(PhoneLoginPresenter presenter, String phone, String credential){
        this.presenter = presenter;
        this.phone = phone;
        this.credential = credential;
    }
    @Override
    public void onNext(ResultContent<ResultLoginBody> resultLoginBodyResultContent) {
        handleLoginResult(resultLoginBodyResultContent);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * The code is read from the response head, so the body is only used on success.
     */
    public void handleLoginResult(ResultContent<ResultLoginBody> result ) {
        String responseCode = result.getHead().getResponseCode();
        // A code not listed shows the plain login failure.
        switch (responseCode) {
            // The order is toast, then save and notify the game through onLoginSuccess, then close
            // the dialog, then finish the host activity, so that the callback runs while the
            // activity still exists.
            case "00000":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("login_success", "string")));
                presenter.onLoginSuccess(phone, credential, result.getBody());
                presenter.view.hideLoading();
                presenter.view.finishActivity();
                break;
            case "30001":
                // 用户名或密码错误，请重试
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("phone_num_or_pwd_error", "string")));
                presenter.view.hideLoading();
                break;
            case "30002":
                // 账号已被封
                String msg = ResourceUtils.getString(ResourceUtils.getResourceId("your_account_has_been_closed", "string"),
                        SdkConfig.linkQq, SdkConfig.linkTel);
                presenter.view.showToast(msg);
                presenter.view.hideLoading();
                break;
            case "30003":
                //账号名不存在
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("account_not_exist", "string")));
                presenter.view.hideLoading();
                break;
            case "30021":
                //登录类型异常
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("login_type_exception", "string")));
                presenter.view.hideLoading();
                break;
            case "30010":
                // 请求参数错误
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("request_params_error", "string")));
                presenter.view.hideLoading();
                break;
            case "30013":
                //签名错误
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("signature_error", "string")));
                presenter.view.hideLoading();
                break;
            case "30017":
                //验证码错误
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_error", "string")));
                presenter.view.hideLoading();
                break;
            case "30045":
                //手机号不存在
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("phone_num_no_exist", "string")));
                presenter.view.hideLoading();
                break;
            case "30018":
                //验证码超时
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_expired", "string")));
                presenter.view.hideLoading();
                break;
            default:
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("login_fail", "string")));
                presenter.view.hideLoading();
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // onError means the request itself failed, with no response code to switch on, so the user
        // is asked to check the network.
        presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("login_fail_please_check_network", "string")));
        presenter.view.hideLoading();
    }

    @Override
    public void onComplete() {

    }
}
