/*
 * Handles the server reply to an account-and-password login replayed from a stored account. The
 * success code copies uid, token and phone from the reply into the same AccountInfo and passes it
 * to the presenter's onLoginSuccess. Every other code shows a matching toast, hides the logging-in
 * dialog and moves to another page for the same account. Only the wrong account-or-password code
 * leads to the Fq account login page; all other failures, known or not, and network errors lead to
 * the switch-account page.
 */
package com.talvemex.fqgamesdk.login;

import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Description:账号密码登录的Observer
 */

class LoginObserver implements Observer<ResultContent<ResultLoginBody>> {
    final LoginPresenterImpl presenter;
    final AccountInfo info;

    LoginObserver(LoginPresenterImpl presenter, AccountInfo info) {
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
     * 不同的返回code做一定的处理
     * @param resultContent
     */
    @Override
    public void onNext(ResultContent<ResultLoginBody> resultContent) {
        // Codes are compared as strings, so the order of the cases does not matter, and any code
        // not listed falls to default.
        switch (resultContent.getHead().getResponseCode()) {
            //成功
            case "00000":
                // The phone is copied too, because onLoginSuccess uses an empty phone to decide
                // whether to offer the bind-phone page.
                ResultLoginBody body = resultContent.getBody();
                info.setUid(body.getUid());
                info.setToken(body.getToken());
                info.setPhone(body.getPhone());
                //向游戏提交Login登陆成功的信息
                presenter.onLoginSuccess(info);
                break;
            //请求参数错误
            case "30010":
                // Like most failure branches, this one shows the toast before closing the dialog,
                // then opens the switch-account page with the same info.
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResId("request_params_error", "string")));
                presenter.view.hideLoggingIn();
                presenter.view.showSwitchAccountPage(info);
                break;
            //登录类型异常
            case "30021":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_type_exception", "string")));
                presenter.view.hideLoggingIn();
                presenter.view.showSwitchAccountPage(info);
                break;
            //验证码错误
            case "30017":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_error", "string")));
                presenter.view.hideLoggingIn();
                presenter.view.showSwitchAccountPage(info);
                break;
            //验证码过期
            case "30018":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_expired", "string")));
                presenter.view.hideLoggingIn();
                presenter.view.showSwitchAccountPage(info);
                break;
            //验证签名错误
            case "30013":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResId("signature_error", "string")));
                presenter.view.hideLoggingIn();
                presenter.view.showSwitchAccountPage(info);
                break;
            //账号错误或密码错误
            case "30001":
                // Here the dialog closes before the toast, and the Fq account login page is filled
                // with the account name held in info.
                presenter.view.hideLoggingIn();
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResId("account_or_pwd_error", "string")));
                presenter.view.showFqAccountLoginPage(info);
                break;
            //帐号被关闭，展示“切换账号”和“logo”
            case "30002":
                // Formatted with SdkConfig.linkQq and SdkConfig.linkTel, the same as in the
                // check-token observer.
                String reason = ResourceUtils.getString(ResourceUtils.getResId("your_account_has_been_closed", "string"),
                        SdkConfig.linkQq, SdkConfig.linkTel);
                presenter.view.showToast(reason);
                presenter.view.hideLoggingIn();
                presenter.view.showSwitchAccountPage(info);
                break;
            //帐号不存在
            case "30003":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResId("account_not_exist", "string")));
                presenter.view.hideLoggingIn();
                presenter.view.showSwitchAccountPage(info);
                break;
            //此号码无匹配的用户信息
            case "30045":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResId("phone_num_no_exist", "string")));
                presenter.view.hideLoggingIn();
                presenter.view.showSwitchAccountPage(info);
                break;
            default:
                // Unlisted codes get the general login_fail message but the same page change as
                // the known failures.
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_fail", "string")));
                presenter.view.hideLoggingIn();
                presenter.view.showSwitchAccountPage(info);
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors arrive here instead of onNext, so they share one message and always end on the
        // switch-account page.
        String s = ResourceUtils.getString(ResourceUtils.getResId("login_fail_please_check_network", "string"));
        presenter.view.showToast(s);
        presenter.view.hideLoggingIn();
        presenter.view.showSwitchAccountPage(info);
    }

    @Override
    public void onComplete() {

    }

}
