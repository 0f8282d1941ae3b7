/*
 * Drives the login screen for a stored account. handleBack chooses between the first-login page
 * and the logging-in dialog. login replays the first stored account by check token or by password,
 * depending on its login type, and the matching observer reports back through onLoginSuccess or
 * the view. onLoginSuccess saves the account, gives uid and token to SdkController.loginCallback,
 * and then either closes the screen or asks the user to bind a phone. A separate static path
 * starts the Huawei login, whose result goes to SdkController.hwLoginCallback instead.
 */
package com.talvemex.fqgamesdk.login;

import android.text.TextUtils;

import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.PreferenceHelper;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    //登录的View
    LoginContract.LoginView view;
    //登录的Model
    private LoginContract.LoginModel model;
    //华为登录使用的model
    private static LoginContract.LoginModel hwSdkModel;


    public LoginPresenterImpl(LoginContract.LoginView view, LoginContract.LoginModel model) {
        this.view = view;
        this.model = model;

        // This registration is what gives LoginActivity its presenter; the activity calls
        // handleBack right after constructing this object.
        view.setPresenter(this);
    }

    @Override
    public void handleBack() {
        // Checks the local database only: with no stored account there is nothing to log in with,
        // so the first-login page opens.
        if (model.hasNoAccount()) {
            //没有账号则跳到登录注册界面
            view.showFirstLoginPage();
        } else {
            //有账号则展示正在登录
            view.showLoggingIn();
        }
    }

    @Override
    public void login() {
        //获取登录Account信息
        AccountInfo lastAccount = model.getLastAccount();
        //LoginType 决定用check token登录还是账号密码登录
        String loginType = lastAccount.getLoginType();
        // The stored token is put into SdkConfig before the request, so it is already set while
        // the reply is pending.
        SdkConfig.token = lastAccount.getToken();
        // The login type is compared with the text of the login_type_check_token resource; any
        // other value, including null, takes the password path.
        if (ResourceUtils.getString(ResourceUtils.getResId("login_type_check_token", "string")).equals(loginType)) {
            checkTokenLogin(lastAccount);
        } else {
            passwordLogin(lastAccount);
        }
    }

    /**
     * 切换账号
     */
    @Override
    public void onSwitchAccount() {
        // Rebuilds the switch page from the first stored account, the same one login would use.
        AccountInfo accountInfo = model.getLastAccount();
        view.showSwitchAccountPage(accountInfo);
    }

    /**
     * check token 登录
     * @param accountInfo
     */
    private void checkTokenLogin(AccountInfo accountInfo) {
        model.checkToken(accountInfo.getUid(), new CheckTokenObserver(this, accountInfo));
    }

    /**
     * 账号密码登录
     * @param accountInfo
     */
    private void passwordLogin(AccountInfo accountInfo) {
        model.login(accountInfo.getAccount(), accountInfo.getPwd(), accountInfo.getLoginType(), new LoginObserver(this, accountInfo));
    }

    /**
     * 开始华为SDK登录
     * @param hwAppId
     * @param cpId
     * @param ts
     * @param playerId
     * @param playerLevel
     * @param gameAuthSign
     */
    public static void startHwSdkLogin(String hwAppId, String cpId, String ts, String playerId, String playerLevel, String gameAuthSign) {
        // The model is kept in a static field and replaced on each call; LoginModelImpl has no
        // fields, so nothing carries over between calls.
        hwSdkModel = new LoginModelImpl();
        hwSdkModel.hwSdkLogin(hwAppId, cpId, ts, playerId, playerLevel, gameAuthSign, new HwSdkLoginObserver());
    }

    /**
     * 登陆成功的OnNext方法中调用
     * 将登陆的accountinfo信息写在本地
     * 将信息返回给调用者
     * 没绑定手机也没有选择“后续不再提醒”则让用户绑定手机 或完成登录
     * accountInfo
     */
    final void onLoginSuccess(AccountInfo accountInfo) {
        // The dialog closes first so it is gone whichever page comes next.
        view.hideLoggingIn();
        SdkConfig.token = accountInfo.getToken();
        // Saved before the caller is told, so the stored account already carries the new token
        // when the caller reacts.
        model.saveAccount(accountInfo);
        //将信息返回给调用者
        returnLoginInfo(accountInfo);
        // Example: an account whose phone is null or empty, with the no-remind preference false,
        // goes to the bind-phone page; with the preference true, or with any phone, the screen
        // closes.
        if (TextUtils.isEmpty(accountInfo.getPhone())) {
            //如果用户已经设置了不再提醒，则关闭登录界面
            if (PreferenceHelper.getInstance().getBoolean(
                    ResourceUtils.getString(ResourceUtils.getResId("key_no_remind_again", "string")),
                    false)) {
                view.finishView();
            } else {
                //否则跳到绑定手机号界面
                view.showBindPhonePage(accountInfo);
            }
        } else {
            //关闭登录界面，虽然返回了相关数据，但并没有显示登录成功的toast
            view.finishView();
        }
    }

    /**
     * 判断登陆的调用者是否为空
     * 不为空则将AccountInfo中uid和token返回给调用者
     * @param accountInfo
     */
    private void returnLoginInfo(AccountInfo accountInfo) {
        // If no caller registered a login callback, nothing is reported and SdkConfig.phoneNumber
        // keeps its earlier value.
        if (SdkController.loginCallback != null) {
            SdkConfig.phoneNumber = accountInfo.getAccount();
            LoginInfo loginInfo = new LoginInfo(accountInfo.getUid(), accountInfo.getToken());
            SdkController.loginCallback.onSuccess(loginInfo);
        }
    }
}
