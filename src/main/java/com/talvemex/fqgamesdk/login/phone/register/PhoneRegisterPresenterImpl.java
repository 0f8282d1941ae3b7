/*
 * Runs the phone code-login flow. Requesting a code starts the view's countdown and sends the
 * request without checking the phone. A login click only checks that the code is non-empty, then
 * lets the view show its delayed logging-in dialog, whose runnable later calls loginWithCode. On
 * success, PhoneLoginObserver calls onLoginSuccess, which stores the token, saves the account, and
 * notifies the SDK login callback.
 */
package com.talvemex.fqgamesdk.login.phone.register;

import android.text.TextUtils;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class PhoneRegisterPresenterImpl implements PhoneRegisterContract.PhoneRegisterPresenter{

    PhoneRegisterContract.PhoneRegisterView view;
    private PhoneRegisterContract.PhoneRegisterModel model;

    public PhoneRegisterPresenterImpl(PhoneRegisterContract.PhoneRegisterView view,
                                      PhoneRegisterContract.PhoneRegisterModel model) {
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);
    }

    @Override
    public void handleBack() {

    }

    @Override
    public void requestVerificationCode(String phone) {
        //执行请求验证码操作
        view.startCountDown();
        model.requestVerificationCode(phone, new PhoneRegisterCodeObserver(this));
    }

    @Override
    public void onLoginClick() {
        String code = view.getCode();
        if(TextUtils.isEmpty(code)) {
            view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("please_enter_verification_code", "string")));
        } else {
            //展示正在登录界面
            view.showLoggingIn();
        }
    }

    @Override
    public void loginWithCode(String phone) {
        //执行登录操作
        String code = view.getCode();
        // The code was read when the delayed runnable fired, so it reflects the field at that
        // moment rather than at the click.
        model.loginWithCode(phone, code, new PhoneLoginObserver(this, phone));
    }

    /**
     * 登录成功的后续操作
     */
    final void onLoginSuccess(String phone, ResultLoginBody loginBody) {
        // The token is set first, so it is updated even when no login callback is registered. The
        // saved account uses the typed phone as its account, and the server's phone is saved
        // separately.
        SdkConfig.token = loginBody.getToken();
        //保存登录账户
        model.saveLoginInfo(loginBody.getUid(), phone, loginBody.getPwd(), loginBody.getToken(),
                ResourceUtils.getString(ResourceUtils.getIdentifier("login_type_check_token", "string")), loginBody.getPhone());
        //隐藏登录框
        view.hideLoggingIn();
        //执行登录回调
        LoginInfo loginInfo = new LoginInfo(loginBody.getUid(), loginBody.getToken());
        // SdkConfig.phoneNumber is set only when a login callback exists.
        if(SdkController.loginCallback != null) {
            SdkConfig.phoneNumber = phone;
            SdkController.loginCallback.onSuccess(loginInfo);
        }
    }
}
