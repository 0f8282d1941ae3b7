/*
 * Splits the platform account page into three roles. The view reads the account and password and
 * shows feedback. The presenter decides whether to log in or register: the view reports the click,
 * the presenter asks it for the choice dialog, and the choice comes back through submit. The model
 * talks to the server and saves accounts on the device.
 */
package com.talvemex.fqgamesdk.login.fqaccount;

import com.talvemex.fqgamesdk.base.BaseView;

import io.reactivex.Observer;

/**
 * Ties together the view, model and presenter of the platform account login and register page.
 */
public interface FqAccountContract {
    interface View extends BaseView<Presenter> {
        /**
         * 获取账号输入框内容
         */
        String getAccount();

        /**
         * 获取密码输入框内容
         */
        String getPassword();

        void showToast(String msg);

        /**
         * 让用户选择登录还是注册，选择结果交给 Presenter#submit
         */
        void showLoginTypeDialog();

        /**
         * Ends the loading state that the view enters when a choice is made in the dialog.
         */
        void hideLoading();

        void finishActivity();
    }

    interface Presenter {
        /**
         * Called when the hosting view is destroyed.
         */
        void onDestroy();

        /**
         * 登录按钮点击
         */
        void onLoginClick();

        /**
         * @param isLogin true 登录，false 注册
         */
        void submit(boolean isLogin);
    }

    /**
     * The observers are raw, as FqAccountLoginObserver and FqAccountRegisterObserver are. The
     * login one receives a ResultContent of ResultLoginBody, the register one of
     * ResultRegisterBody.
     */
    interface Model {
        void login(String account, String pwd, Observer observer);

        void register(String account, String pwd, Observer observer);

        /**
         * Stores one account record with all six values on the device.
         */
        void saveLoginInfo(String uid, String account, String pwd, String token, String loginType, String phone);
    }
}
