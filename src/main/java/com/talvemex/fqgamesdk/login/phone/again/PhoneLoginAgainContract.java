/*
 * Declares the three roles of the phone re-login screen and the calls between them. The fragment
 * is the View and forwards clicks to the Presenter. The Presenter validates input, asks the View
 * to start the delayed login, and calls the Model for the network and the local account store.
 * Results come back through RxJava Observers passed to the Model.
 */
package com.talvemex.fqgamesdk.login.phone.again;

import com.talvemex.fqgamesdk.base.BackHandler;
import com.talvemex.fqgamesdk.base.BaseView;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;

import io.reactivex.Observer;

import org.json.JSONObject;

/**
 * 手机号再次登录契约类
 */
public interface PhoneLoginAgainContract {

    interface Model {

        /**
         * Sends the SMS code request, and the result is delivered to the given subscriber.
         */
        void requestVerificationCode(String phoneNum, Observer<ResultContent<JSONObject>> subscriber);

        /**
         * The credential is whatever the presenter prepared for the chosen loginType.
         */
        void login(String phoneNum, String credential, String loginType, Observer<ResultContent<ResultLoginBody>> subscriber);

        /**
         * The presenter passes the login credential as pwd and the server token as token.
         */
        void saveAccount(String uid, String account, String pwd, String token, String loginType, String phone);
    }

    interface Presenter extends BackHandler {
        void requestVerificationCode(String phoneNum);

        /**
         * The View passes its current mode, so the Presenter knows which input to check.
         */
        void onLoginClick(boolean pwdLoginMode);

        /**
         * Called after the View's delay with the phone number and mode read at that moment.
         */
        void performLogin(String phoneNum, boolean pwdLoginMode);

        void onPwdModeClick();

        void onCodeModeClick();
    }

    interface View extends BaseView<Presenter> {
        String getPwd();

        String getVerificationCode();

        void finishActivity();

        void showToast(String msg);

        void showPwdLoginMode();

        void showVerificationCodeLoginMode();

        void startCountDown();

        /**
         * This starts the delayed login; the Presenter calls it only after the input passes its
         * check.
         */
        void doLogin();

        void hideLoading();
    }
}
