/*
 * Handles the server reply to a check-token login for a stored account. The success code copies
 * the fresh token into the same AccountInfo and hands it to the presenter's onLoginSuccess, which
 * saves and reports it. Every other outcome hides the logging-in dialog and moves the login screen
 * to a page for the same account. Network errors take the same route as an unknown code but show a
 * network-specific message.
 */
package com.talvemex.fqgamesdk.login;

import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.result.ResultCheckTokenBody;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 检测之前的token是否有效的回调
 */
class CheckTokenObserver implements Observer<ResultContent<ResultCheckTokenBody>> {

    final LoginPresenterImpl presenter;
    final AccountInfo info;

    CheckTokenObserver(LoginPresenterImpl presenter, AccountInfo info) {
        this.presenter = presenter;
        this.info = info;
    }

    /**
     * 暂未定义
     * @param d
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * 00000 Token有效------->登录成功
     * 30011、30059------->展示手机号登录界面
     * 30002 帐号被关闭------->展示切换账号界面
     */
    @Override
    public void onNext(ResultContent<ResultCheckTokenBody> resultContent) {
        // Codes are compared as strings; any code not listed goes to default, which shows the
        // login_fail toast and the switch-account page.
        switch (resultContent.getHead().getResponseCode()) {
            case "00000":
                // The new token replaces the stored one before onLoginSuccess saves the account,
                // so the next check-token login uses it.
                info.setToken(resultContent.getBody().getToken());
                //登录成功
                presenter.onLoginSuccess(info);
                break;
            case "30002":
                // The closed-account message is formatted with SdkConfig.linkQq and
                // SdkConfig.linkTel as its arguments.
                String reason = ResourceUtils.getString(ResourceUtils.getResId("your_account_has_been_closed", "string"),
                        SdkConfig.linkQq, SdkConfig.linkTel);
                presenter.view.showToast(reason);
                presenter.view.hideLoggingIn();
                presenter.view.showSwitchAccountPage(info);
                break;
            case "30059":
            case "30011":
                // No toast on this path: the dialog is closed and the phone login page opens,
                // filled with the phone number held in info.
                presenter.view.hideLoggingIn();
                presenter.view.showPhoneLoginPage(info);
                break;
            default:
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_fail", "string")));
                presenter.view.hideLoggingIn();
                presenter.view.showSwitchAccountPage(info);
                break;
        }
    }

    /**
     * 连接失败
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // onError is called instead of onNext when no reply arrives, so there is no response code;
        // the user is sent to the switch-account page with the same account.
        String s = ResourceUtils.getString(ResourceUtils.getResId("login_fail_please_check_network", "string"));
        presenter.view.showToast(s);
        presenter.view.hideLoggingIn();
        presenter.view.showSwitchAccountPage(info);
    }

    /**
     * 无定义
     */
    @Override
    public void onComplete() {

    }

}
