/*
 * Handles the logic of the phone re-login screen between the fragment and PhoneLoginModelImpl. It
 * checks the input for the current mode, asks the view to start the delayed login, and later
 * builds the credential and login type for the model's login call. Results come back through
 * LoginSubscriber and VerificationCodeSubscriber, which use the package-private view field. On
 * success, onLoginSuccess stores the token, saves the account and notifies the game's login
 * callback.
 */
package com.talvemex.fqgamesdk.login.phone.again;

import android.text.TextUtils;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.PwdEncryptUtils;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class PhoneLoginPresenter implements PhoneLoginAgainContract.Presenter {

    PhoneLoginAgainContract.View view;
    private PhoneLoginAgainContract.Model model;

    public PhoneLoginPresenter(PhoneLoginAgainContract.Model model, PhoneLoginAgainContract.View view){
        this.model = model;
        this.view = view;
        // Registering here means the view has its presenter as soon as this constructor returns.
        view.setPresenter(this);
    }


    @Override
    public void onPwdModeClick() {
        view.showPwdLoginMode();

    }

    @Override
    public void onCodeModeClick() {
        view.showVerificationCodeLoginMode();

    }

    @Override
    public void requestVerificationCode(String phoneNum) {
        // The countdown starts before the request is sent, so it runs whether or not the request
        // succeeds.
        view.startCountDown();
        model.requestVerificationCode(phoneNum, new VerificationCodeSubscriber(this));
    }

    @Override
    public void handleBack() {

    }

    @Override
    public void onLoginClick(boolean pwdLoginMode) {
        // Only the field for the current mode is checked; the other field may be empty.
        if(pwdLoginMode){
            if (TextUtils.isEmpty(view.getPwd())) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_enter_the_pwd", "string")));
                return;
            }
        }else{
            if (TextUtils.isEmpty(view.getVerificationCode())) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_enter_verification_code", "string")));
                return;
            }
        }
        view.doLogin();
    }

    @Override
    public void performLogin(String phoneNum, boolean pwdLoginMode) {
        String credential;
        if(pwdLoginMode){
            // The password is encrypted before it is sent, but the SMS code is sent as typed,
            // after trimming.
            credential = PwdEncryptUtils.encrypt(view.getPwd());
        }else{
            credential = view.getVerificationCode();
        }

        String loginTypeCode = (pwdLoginMode
                ? ResourceUtils.getString(ResourceUtils.getResourceId("login_type_phone_pwd", "string"))
                : ResourceUtils.getString(ResourceUtils.getResourceId("login_type_phone_verification_code", "string")));

        // The same phone number and credential go into the subscriber, so a success can save
        // exactly what was sent.
        model.login(phoneNum, credential, loginTypeCode, new LoginSubscriber(this, phoneNum, credential));
    }

    final void onLoginSuccess(String phoneNum, String credential, ResultLoginBody body){
        // The token is stored in SdkConfig before the account is saved and before the game's
        // callback runs.
        SdkConfig.token = body.getToken();
        // The saved login type is login_type_check_token whatever mode was used, and the saved pwd
        // is the credential that was sent.
        model.saveAccount(body.getUid(), phoneNum, credential, body.getToken(), ResourceUtils.getString(ResourceUtils.getResourceId("login_type_check_token", "string")), body.getPhone());
        view.hideLoading();
        LoginInfo loginInfo = new LoginInfo(body.getUid(), body.getToken());
        // Without a registered callback, the game is not notified and SdkConfig.phoneNumber is
        // left unchanged.
        if(SdkController.loginCallback != null) {
            SdkConfig.phoneNumber = phoneNum;
            SdkController.loginCallback.onSuccess(loginInfo);
        }
    }
}
