/*
 * Handles the server's reply to an account-and-password login for a stored account, on behalf of
 * SwitchAccountPresenterImpl. On success it shows a toast, copies uid, token and phone from the
 * reply into the same AccountInfo, and passes that account to onLoginSuccess, which saves it and
 * finishes the activity. A wrong account or password sends the user to account login prefilled
 * with the account name. Each other known code only shows a matching message. Whatever the code,
 * hideLoggingIn is called after the switch, so the progress dialog is closed once any reply
 * arrives.
 */
package com.talvemex.fqgamesdk.login.second.select;

import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LoginObserver implements Observer<ResultContent<ResultLoginBody>> {
    final SwitchAccountPresenterImpl presenter;

    final AccountInfo accountInfo;

    LoginObserver(SwitchAccountPresenterImpl presenter, AccountInfo accountInfo) {
        this.presenter = presenter;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResultContent<ResultLoginBody> resultLoginBodyResultContent) {

        handleLoginResult(resultLoginBodyResultContent);

    }

    public void handleLoginResult(ResultContent<ResultLoginBody> content) {
        switch (content.getHead().getResponseCode()) {
            case "00000"://登录成功
                // showError only shows a toast, so it is reused here for the success message.
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("login_success","string")));

                ResultLoginBody resultLoginBody = content.getBody();

                // Values from the reply overwrite those in the stored AccountInfo, so both the
                // saved row and the LoginInfo carry the server's uid, token and phone.
                accountInfo.setUid(resultLoginBody.getUid());
                accountInfo.setToken(resultLoginBody.getToken());
                accountInfo.setPhone(resultLoginBody.getPhone());

                presenter.onLoginSuccess(accountInfo);
                break;

            case "30001"://账号或密码错误
                // The dialog is hidden and the fragment shown before navigation replaces the
                // fragment; the call after the switch then runs a second time.
                presenter.view.hideLoggingIn();
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("account_or_pwd_error","string")));
                presenter.view.navigateToFqAccountLogin(accountInfo.getAccount());
                break;
            case "30002"://账号被禁用
                // The closed-account message is a format string filled with the two contact values
                // from SdkConfig.
                String notAvailableMsg = ResourceUtils.getString(ResourceUtils.getResourceId("your_account_has_been_closed","string"), SdkConfig.linkQq, SdkConfig.linkTel);
                presenter.view.showError(notAvailableMsg);
                break;
            case "30003":
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("account_not_exist","string")));
                break;
            case "30010":
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("request_params_error","string")));
                break;
            case "30013":
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("signature_error","string")));

                break;
            case "30017":
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_error","string")));
                break;
            case "30021":
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("login_type_exception","string")));
                break;
            case "30045":
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("phone_num_no_exist","string")));
                break;
            case "30018":
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_expired","string")));
                break;
            // An unlisted code shows no message, and only the hideLoggingIn call below runs.
            default:
        }
        // This runs for every code, including success, where onLoginSuccess has already called
        // hideLoggingIn.
        presenter.view.hideLoggingIn();
    }



    @Override
    public void onError(Throwable e) {
        // A failed request ends here with a toast asking the user to check the network, and the
        // dialog is closed.
        presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("login_fail_please_check_network","string")));

        presenter.view.hideLoggingIn();

    }

    @Override
    public void onComplete() {
    }

}
