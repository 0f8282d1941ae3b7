/*
 * Declares the three roles of the forgot-password screen. The view exposes the inputs and the step
 * switches, the presenter reacts to the three buttons, and the model sends the two network
 * requests. Each request reports back through an RxJava Observer of ResultContent wrapping a
 * JSONObject.
 */
package com.talvemex.fqgamesdk.login.phone.recover;

import com.talvemex.fqgamesdk.base.BackHandler;
import com.talvemex.fqgamesdk.base.BaseView;
import com.talvemex.fqgamesdk.bean.result.ResultContent;

import io.reactivex.Observer;

import org.json.JSONObject;

public interface RecoverPwdContract {

    /**
     * Implemented by RecoverPwdFragment. The presenter's constructor registers itself through the
     * inherited setPresenter.
     */
    interface RecoverPwdView extends BaseView<RecoverPwdPresenter> {

        String getPhone();
        String getCode();
        void startCountDown();
        /**
         * 显示输入新密码部分
         */
        void showPwdStep();

        String getNewPwd();

        void showToast(String msg);

    }
    interface RecoverPwdPresenter extends BackHandler {

        /**
         * 向服务器请求验证码
         */
        void requestVerificationCode();

        /**
         * 重置密码
         */
        void resetPassword();

        /**
         * 执行下一步
         */
        void goToNextStep();
    }
    /**
     * Both calls are asynchronous and give their results only to the supplied observer.
     */
    interface RecoverPwdModel {

        /**
         * 请求验证码
         */
        void requestVerificationCode(String phone, Observer<ResultContent<JSONObject>> observer);

        /**
         * 通过验证码重置密码
         */
        void resetPassword(String phone, String code, String pwd, Observer<ResultContent<JSONObject>> observer);

    }

}
