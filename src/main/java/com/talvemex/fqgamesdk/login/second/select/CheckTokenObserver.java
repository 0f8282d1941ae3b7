/*
 * Receives the server's answer to a token check for one stored account and routes it back into
 * SwitchAccountPresenterImpl and its view. On success the returned token is copied into the
 * account and onLoginSuccess takes over, which also hides the progress dialog. Every other
 * response code, and any transport error, hides the dialog here, after either a toast or a move to
 * the phone login screen. The observer reaches the view through the presenter's package-private
 * view field, so it must stay in the same package.
 */
package com.talvemex.fqgamesdk.login.second.select;

import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.result.ResultCheckTokenBody;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CheckTokenObserver implements Observer<ResultContent<ResultCheckTokenBody>> {

    final SwitchAccountPresenterImpl presenter;

    final AccountInfo accountInfo;

    CheckTokenObserver(SwitchAccountPresenterImpl presenter, AccountInfo accountInfo) {
        this.presenter = presenter;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResultContent<ResultCheckTokenBody> resultCheckTokenBodyResultContent) {

        handleCheckTokenResult(resultCheckTokenBodyResultContent);

    }

    public void handleCheckTokenResult(ResultContent<ResultCheckTokenBody> content) {
        // Response codes are compared as strings, with equals.
        switch (content.getHead().getResponseCode()) {
            case "00000"://登录成功
                // Only the token changes; uid, account and login type stay as stored, and
                // onLoginSuccess then saves the account with the new token.
                accountInfo.setToken(content.getBody().getToken());
                presenter.onLoginSuccess(accountInfo);
                break;

            case "30059":
            // Both codes open phone login prefilled with the stored phone number; hideLoggingIn
            // runs first so the fragment is visible again before it is replaced.
            case "30011"://跳转到手机号登录界面
                presenter.view.hideLoggingIn();
                presenter.view.navigateToPhoneLogin(accountInfo.getPhone());
                break;

            case "30002"://账号被禁用
                // The closed-account message is a format string filled with the two contact values
                // from SdkConfig.
                String notAvailableMsg = ResourceUtils.getString(ResourceUtils.getResourceId("your_account_has_been_closed","string"), SdkConfig.linkQq, SdkConfig.linkTel);
                presenter.view.showError(notAvailableMsg);

                presenter.view.hideLoggingIn();
                break;
            default:
                // Any code not listed above gets a generic login-failure toast.
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("login_fail","string")));
                presenter.view.hideLoggingIn();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed request ends here with a toast asking the user to check the network; onNext is
        // not called for that request.
        presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("login_fail_please_check_network","string")));

        presenter.view.hideLoggingIn();

    }

    @Override
    public void onComplete() {
    }

}
