/*
 * Reacts to the server reply for an account login by mapping the reply head's response code to a
 * toast. On the success code it hands the returned uid, token and phone to the presenter and then
 * closes the screen. The presenter builds one instance per login request and passes in the account
 * and the already encrypted password, so the success path can store them. A stream error shows the
 * network-failure toast instead. Every listed branch hides the loading indicator, and a code not
 * listed matches no case, so nothing is shown.
 */
package com.talvemex.fqgamesdk.login.fqaccount;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.config.SdkConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import static com.talvemex.fqgamesdk.utils.ResourceUtils.getResId;
import static com.talvemex.fqgamesdk.utils.ResourceUtils.getString;

class FqAccountLoginObserver implements Observer {
    final FqAccountPresenter presenter;
    final String account;
    /**
     * Holds the password exactly as submit passed it, which is the output of
     * PwdEncryptUtils.encrypt, and forwards it unchanged to onLoginSuccess.
     */
    final String password;

    FqAccountLoginObserver(FqAccountPresenter presenter, String account, String password) {
        this.presenter = presenter;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        // The raw cast assumes each emitted item is a ResultContent; any other type throws
        // ClassCastException here.
        handleResponse((ResultContent) o);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showToast(getString(getResId("login_fail_please_check_network", "string")));
        presenter.view.hideLoading();
    }

    @Override
    public void onComplete() {

    }

    public void handleResponse(ResultContent<ResultLoginBody> content) {
        String code = content.getHead().getResponseCode();
        // The switch keys on the head's response code string; a null code would throw
        // NullPointerException when the switch evaluates it.
        switch (code) {
            case "00000":
                presenter.view.showToast(getString(getResId("login_success", "string")));
                ResultLoginBody body = content.getBody();
                // onLoginSuccess saves the login and notifies the SDK caller before hideLoading
                // and finishActivity run, so the screen closes only after that callback has
                // returned.
                presenter.onLoginSuccess(body.getUid(), account, password, body.getToken(), body.getPhone());//登录成功
                presenter.view.hideLoading();
                presenter.view.finishActivity();
                break;
            case "30001":
                presenter.view.showToast(getString(getResId("account_or_pwd_error", "string")));
                presenter.view.hideLoading();
                break;
            case "30003":
                presenter.view.showToast(getString(getResId("account_not_exist", "string")));
                presenter.view.hideLoading();
                break;
            case "30002":
                // This message is a format string filled with SdkConfig.linkQq and
                // SdkConfig.linkTel.
                String message = getString(getResId("your_account_has_been_closed", "string"), SdkConfig.linkQq, SdkConfig.linkTel);
                presenter.view.showToast(message);
                presenter.view.hideLoading();
                break;
            case "30013":
                presenter.view.showToast(getString(getResId("signature_error", "string")));
                presenter.view.hideLoading();
                break;
            case "30021":
                presenter.view.showToast(getString(getResId("login_type_exception", "string")));
                presenter.view.hideLoading();
                break;
            case "30010":
                presenter.view.showToast(getString(getResId("request_params_error", "string")));
                presenter.view.hideLoading();
                break;
            case "30018"://验证码已过期。
                presenter.view.showToast(getString(getResId("verification_code_expired", "string")));
                presenter.view.hideLoading();
                break;
            case "30017"://验证码错误。
                presenter.view.showToast(getString(getResId("verification_code_error", "string")));
                presenter.view.hideLoading();
                break;
            case "30045"://手机号不存在。
                presenter.view.showToast(getString(getResId("phone_num_no_exist", "string")));
                presenter.view.hideLoading();
                break;
        }
    }
}
