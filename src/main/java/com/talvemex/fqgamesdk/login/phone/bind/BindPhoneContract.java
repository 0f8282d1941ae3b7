/*
 * Declares the three roles of the phone-binding screen. The view exposes the typed phone and code
 * and the UI reactions, and the presenter handles the two user actions and the back key. The model
 * sends the two server requests and reports each result through an RxJava Observer of
 * ResultContent wrapping a JSONObject.
 */
package com.talvemex.fqgamesdk.login.phone.bind;

import com.talvemex.fqgamesdk.base.BackHandler;
import com.talvemex.fqgamesdk.base.BaseView;
import com.talvemex.fqgamesdk.bean.result.ResultContent;

import io.reactivex.Observer;

import org.json.JSONObject;

public interface BindPhoneContract {

    interface BindPhonePresenter extends BackHandler {

        /**
         * Takes the account string, which the presenter passes as the first argument of
         * bindPhone.
         */
        void submitBind(String accountJson);

        void requestCode();
    }

    interface BindPhoneView extends BaseView<BindPhonePresenter> {

        void showToast(String msg);

        String getPhone();

        String getCode();

        void closePage();

        void startCountDown();
    }

    interface BindPhoneModel {

        void requestVerificationCode(String telPhone, Observer<ResultContent<JSONObject>> observer);

        void bindPhone(String account, String phone, String code, Observer<ResultContent<JSONObject>> observer);

    }

}
