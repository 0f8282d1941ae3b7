/*
 * Coordinates the switch-account screen. It loads stored accounts into the view, deletes an
 * account by uid, and logs in with a chosen AccountInfo either by checking its token or by sending
 * its account and password, depending on its login type. Both login paths end in observers that
 * call back into onLoginSuccess or into the view. SdkConfig.token is shared global state: it is
 * written before the request and again after success.
 */
package com.talvemex.fqgamesdk.login.second.select;

import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class SwitchAccountPresenterImpl implements SwitchAccountContract.Presenter {

    /**
     * Package-private so that CheckTokenObserver and LoginObserver can drive the view directly.
     */
    SwitchAccountContract.View view;

    private SwitchAccountContract.DataSource dataSource;

    public SwitchAccountPresenterImpl(SwitchAccountContract.View view, SwitchAccountContract.DataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;

        // The presenter registers itself with the view, so creating this object is enough to
        // connect the two.
        view.setPresenter(this);
    }

    @Override
    public void handleBack() {

    }

    @Override
    public void loadAccounts() {
        view.showAccounts(dataSource.getAccounts());
    }

    @Override
    public void removeAccount(String uid) {
        dataSource.deleteAccount(uid);
    }

    @Override
    public void login(AccountInfo accountInfo) {

        // The stored token is placed in SdkConfig before any request is sent, on both login paths.
        SdkConfig.token = accountInfo.getToken();

        // Only a login type equal to the login_type_check_token string uses the token check; every
        // other type, including null, goes through password login.
        if (ResourceUtils.getString(ResourceUtils.getResourceId("login_type_check_token","string")).equals(accountInfo.getLoginType())) {//验证token登录
            loginWithCheckToken(accountInfo);
        } else {//账号密码登录
            loginWithPassword(accountInfo);
        }
    }


    /**
     * 验证token登录
     * @param accountInfo
     */
    private void loginWithCheckToken(AccountInfo accountInfo) {
        dataSource.checkToken(accountInfo.getUid(), new CheckTokenObserver(this, accountInfo));
    }

    /**
     * 账号密码登录
     * @param accountInfo
     */
    private void loginWithPassword(AccountInfo accountInfo) {
        dataSource.login(accountInfo.getAccount(),accountInfo.getPwd(),accountInfo.getLoginType(),new LoginObserver(this, accountInfo));
    }


    /**
     * Package-private so the two observers can call it; the success path always ends by finishing
     * the activity.
     */
    final void onLoginSuccess(AccountInfo accountInfo) {
        view.hideLoggingIn();

        SdkConfig.token = accountInfo.getToken();

        //保存账号信息
        dataSource.saveAccount(accountInfo);

        //登录成功回调
        final LoginInfo loginInfo = new LoginInfo(accountInfo.getUid(), accountInfo.getToken());
        // Without a registered loginCallback the account is still saved and the activity still
        // finishes, but SdkConfig.phoneNumber is left unchanged.
        if (SdkController.loginCallback != null) {
            // phoneNumber receives the account name whatever the login type is.
            SdkConfig.phoneNumber = accountInfo.getAccount();
            SdkController.loginCallback.onSuccess(loginInfo);
        }
        view.finishActivity();
    }



}
