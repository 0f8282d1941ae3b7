/*
 * Declares the view, presenter and model roles of the phone code-login screen, where the phone
 * number is fixed and only the code is typed. The view has no phone getter, so the presenter
 * receives the phone as a parameter. The model adds saveLoginInfo to store the account after a
 * successful login.
 */
package com.talvemex.fqgamesdk.login.phone.register;

import com.talvemex.fqgamesdk.base.BackHandler;
import com.talvemex.fqgamesdk.base.BaseView;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;

import io.reactivex.Observer;

import org.json.JSONObject;

public interface PhoneRegisterContract {

    interface PhoneRegisterView extends BaseView<PhoneRegisterPresenter> {

        String getCode();
        void startCountDown();
        void showToast(String msg);
        void showLoggingIn();
        void hideLoggingIn();
        void closeView();
    }
    interface PhoneRegisterPresenter extends BackHandler {
        void requestVerificationCode(String phone);
        void onLoginClick();
        void loginWithCode(String phone);

    }
    interface PhoneRegisterModel {
        /**
         * 请求验证码
         */
        void requestVerificationCode(String phone, Observer<ResultContent<JSONObject>> observer);

        /**
         * 验证码登录
         */
        void loginWithCode(String phone, String code, Observer<ResultContent<ResultLoginBody>> observer);

        void saveLoginInfo(String uid, String account, String pwd, String token, String loginType, String phone);

    }
}
