/*
 * Defines the three roles of the login screen and how they talk. The view shows pages, toasts and
 * the logging-in dialog. The presenter decides which to show and starts logins. The model reads
 * and saves local accounts and sends the network requests, whose replies arrive on RxJava
 * Observers.
 */
package com.talvemex.fqgamesdk.login;

import com.talvemex.fqgamesdk.base.BackHandler;
import com.talvemex.fqgamesdk.base.BaseView;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.result.ResultCheckTokenBody;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultHWSdkLoginBody;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;

import io.reactivex.Observer;

public interface LoginContract {
    /**
     * Each page method takes the AccountInfo the next page is filled from.
     */
    interface LoginView extends BaseView<LoginPresenter> {
        void showFirstLoginPage();

        void showPhoneLoginPage(AccountInfo accountInfo);

        void showToast(String content);

        void showLoggingIn();

        void showFqAccountLoginPage(AccountInfo accountInfo);

        void finishView();

        void showBindPhonePage(AccountInfo accountInfo);

        void hideLoggingIn();

        void showSwitchAccountPage(AccountInfo accountInfo);
    }

    /**
     * Being a BackHandler, the presenter also provides handleBack, which LoginActivity calls on
     * start to choose the first page.
     */
    interface LoginPresenter extends BackHandler {
        //用上次登录的账号登录
        void login();

        //展示已登陆过的账号界面，
        void onSwitchAccount();
    }

    interface LoginModel {

        /**
         * Returns the account at the first row of the local query; LoginPresenterImpl uses it both
         * for automatic login and for the switch page.
         */
        AccountInfo getLastAccount();

        //查看本地数据库是否没有账号
        boolean hasNoAccount();

        void saveAccount(AccountInfo accountInfo);

        //check token 登陆
        void checkToken(String uid, Observer<ResultContent<ResultCheckTokenBody>> observer);

        //账号密码登陆
        void login(String account, String pwd, String loginType, Observer<ResultContent<ResultLoginBody>> observer);

        //华为登录
        void hwSdkLogin(String hwAppId, String cpId, String ts, String playerId, String playerLevel, String gameAuthSign, Observer<ResultContent<ResultHWSdkLoginBody>> observer);
    }
}
