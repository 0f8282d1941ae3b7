/*
 * Drives account-and-password sign-in. onLoginClick checks the typed account and password and, if
 * they pass, asks the view to let the user choose between login and register. The view then calls
 * submit with that choice. submit encrypts the password and gives it to the model with a matching
 * observer. Those observers use the package-visible view field and call back into onLoginSuccess,
 * which records the token in SdkConfig, saves the login through the model and notifies the SDK's
 * login callback.
 */
package com.talvemex.fqgamesdk.login.fqaccount;

import android.text.TextUtils;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.PwdEncryptUtils;

import static com.talvemex.fqgamesdk.utils.ResourceUtils.getInt;
import static com.talvemex.fqgamesdk.utils.ResourceUtils.getResId;
import static com.talvemex.fqgamesdk.utils.ResourceUtils.getString;
import static com.talvemex.fqgamesdk.utils.ResourceUtils.isAccountValid;

/**
 * 游戏平台账号登录的转发器
 */
public class FqAccountPresenter implements FqAccountContract.Presenter {
    FqAccountContract.View view;
    private FqAccountContract.Model model;

    public FqAccountPresenter(FqAccountContract.View view, FqAccountContract.Model model) {
        this.view = view;
        this.model = model;
        // Registering here means the view has its presenter as soon as this constructor returns.
        this.view.setPresenter(this);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoginClick() {
        String account = view.getAccount();
        String password = view.getPassword();
        if (!isAccountValid(account)) {
            view.showToast(getString(getResId("please_enter_correct_account", "string")));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showToast(getString(getResId("please_enter_the_pwd", "string")));
            return;
        }
        // The minimum length comes from an integer resource; for example, with a value of 6, a
        // 5-character password gets the pwd_length toast and stops here.
        if (password.length() < getInt(getResId("pwd_min_length", "integer"))) {
            view.showToast(getString(getResId("pwd_length", "string")));
            return;
        }
        view.showLoginTypeDialog(); //判断是登录还是注册
    }

    @Override
    public void submit(boolean isLogin) {
        String account = view.getAccount();
        // Only the encrypted form leaves this method, and the observers receive that same value,
        // so saveLoginInfo stores the encrypted password.
        String password = PwdEncryptUtils.encrypt(view.getPassword());
        if (isLogin)
            model.login(account, password, new FqAccountLoginObserver(this, account, password));
        else
            model.register(account, password, new FqAccountRegisterObserver(this, account, password));
    }

    final void onLoginSuccess(String uid, String account, String password, String token, String phone) {
        SdkConfig.token = token;
        model.saveLoginInfo(uid, account, password, token, getString(getResId("login_type_fq_account", "string")),phone);
        LoginInfo loginInfo = new LoginInfo(uid, token);
        // phoneNumber is set to the account only when a callback is registered; with no callback,
        // the token and saved login still update but nothing is notified.
        if (SdkController.loginCallback != null) {
            SdkConfig.phoneNumber = account;
            SdkController.loginCallback.onSuccess(loginInfo);
        }
    }
}
