/*
 * Pairs the first login page's three navigation actions with the presenter's three click handlers;
 * back handling comes from BackHandler.
 */
package com.talvemex.fqgamesdk.login.first;

import com.talvemex.fqgamesdk.base.BackHandler;
import com.talvemex.fqgamesdk.base.BaseView;

/**
 * Ties together the view and presenter of the first login page, shown when no account is saved.
 */
public interface FirstLoginContract {
    interface View extends BaseView<Presenter> {
        /**
         * 打开游客快速开始界面
         */
        void navigateToVisitorRegister();

        /**
         * 打开手机号登录界面
         */
        void navigateToPhoneLogin();

        /**
         * 打开平台账号登录界面
         */
        void navigateToFqAccountLogin();
    }

    /**
     * Each click handler has one matching navigate method on View.
     */
    interface Presenter extends BackHandler {
        void onVisitorLoginClick();

        void onPhoneLoginClick();

        void onFqAccountLoginClick();
    }
}
