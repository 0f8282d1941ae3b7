/*
 * Handles the server reply for a new account registration the same way the login observer does:
 * the response code picks a toast. The success code goes straight into the presenter's
 * onLoginSuccess, so a freshly registered account is signed in at once and the screen closes. An
 * error on the stream shows the register-failure toast and hides the loading indicator.
 */
package com.talvemex.fqgamesdk.login.fqaccount;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultRegisterBody;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import static com.talvemex.fqgamesdk.utils.ResourceUtils.getResId;
import static com.talvemex.fqgamesdk.utils.ResourceUtils.getString;

class FqAccountRegisterObserver implements Observer {
    final FqAccountPresenter presenter;
    final String account;
    final String password;

    FqAccountRegisterObserver(FqAccountPresenter presenter, String account, String password) {
        this.presenter = presenter;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        // This is the same unchecked cast as on the login path, so an item that is not a
        // ResultContent throws here.
        handleResponse((ResultContent) o);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showToast(getString(getResId("register_fail", "string")));
        presenter.view.hideLoading();
    }

    @Override
    public void onComplete() {

    }

    public void handleResponse(ResultContent<ResultRegisterBody> content) {
        String code = content.getHead().getResponseCode();
        switch (code) {
            case "00000":
                presenter.view.showToast(getString(getResId("register_success", "string")));
                ResultRegisterBody body = content.getBody();
                // The registration body supplies no phone, so an empty string is passed and saved
                // as the phone for this login.
                presenter.onLoginSuccess(body.getUid(), account, password, body.getToken(),"");//注册成功,登录成功
                presenter.view.hideLoading();
                presenter.view.finishActivity();
                break;
            case "30005":
                presenter.view.showToast(getString(getResId("account_exist", "string")));
                presenter.view.hideLoading();
                break;
            case "30022":
                presenter.view.showToast(getString(getResId("register_exception", "string")));
                presenter.view.hideLoading();
                break;
            case "30010":
                presenter.view.showToast(getString(getResId("request_params_error", "string")));
                presenter.view.hideLoading();
                break;
        }
    }
}
