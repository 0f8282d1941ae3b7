/*
 * Declares the view, model and presenter roles for the phone-number entry step: the presenter
 * reads the number from the view and asks the model to check it, and the view then moves to
 * registration or login-again.
 */
package com.talvemex.fqgamesdk.login.phone;

import com.talvemex.fqgamesdk.base.BackHandler;
import com.talvemex.fqgamesdk.base.BaseView;
import com.talvemex.fqgamesdk.bean.result.ResultCheckUserPhoneBody;
import com.talvemex.fqgamesdk.bean.result.ResultContent;

import io.reactivex.Observer;

public interface PhoneLoginContract {
    interface View extends BaseView<Presenter> {
        void showToast(String msg);

        void jumpToRegister(String phoneNum);

        void jumpToLoginAgain(String phoneNum);

        /**
         * 获取手机号输入框内容
         */
        String getPhoneNumber();
    }

    interface Model {
        /**
         * The result is delivered to observer as a ResultContent wrapping the check body.
         */
        void checkUserPhone(String phoneNum, Observer<ResultContent<ResultCheckUserPhoneBody>> observer);
    }

    interface Presenter extends BackHandler {
        /**
         * 下一步点击
         */
        void onNextClick();
    }
}
