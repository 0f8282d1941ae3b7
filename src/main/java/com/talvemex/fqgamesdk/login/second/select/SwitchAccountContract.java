/*
 * Declares the three roles of the switch-account screen. The fragment implements View, Presenter
 * drives login and account removal, and DataSource reads and writes stored accounts and sends
 * network requests. Network results are not returned; they go to the RxJava Observer passed in, so
 * callers must expect them later, through that observer.
 */
package com.talvemex.fqgamesdk.login.second.select;

import com.talvemex.fqgamesdk.base.BackHandler;
import com.talvemex.fqgamesdk.base.BaseView;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.result.ResultCheckTokenBody;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;

import io.reactivex.Observer;

import java.util.List;

/**
 * 切换登录账号
 */
public interface SwitchAccountContract {

    interface View extends BaseView<Presenter> {

        //显示所有登录过应用的账号
        void showAccounts(List<AccountInfo> accounts);

        //显示提示信息
        void showError(String s);

        /**
         * Called only after a successful login, once the account is saved and the login callback
         * has run.
         */
        void finishActivity();

        /**
         * Opens phone login with the given number prefilled.
         */
        void navigateToPhoneLogin(String phoneNum);

        /**
         * Opens account login with the given account name prefilled.
         */
        void navigateToFqAccountLogin(String fqAccount);

        /**
         * Closes the progress dialog and shows the screen again; the observers call it after
         * failures.
         */
        void hideLoggingIn();

    }


    /**
     * handleBack is inherited from BackHandler.
     */
    interface Presenter extends BackHandler{

        //登录
        void login(AccountInfo accountInfo);

        //删除点击的账号
        void removeAccount(String uid);

        /**
         * The result is delivered through View.showAccounts rather than returned.
         */
        void loadAccounts();
    }

    interface DataSource {

        List<AccountInfo> getAccounts();

        void saveAccount(AccountInfo accountInfo);

        void deleteAccount(String uid);

        //校验token
        void checkToken(String uid, Observer<ResultContent<ResultCheckTokenBody>> observer);

        //账号、密码、登录方式
        void login(String account,String pwd,String loginType,Observer<ResultContent<ResultLoginBody>> observer);

    }

}
