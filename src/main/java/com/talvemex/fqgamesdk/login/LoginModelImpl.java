/*
 * Connects the login presenter to local storage and to the network. Account reads and writes go to
 * AccountDatabase. Each login request is built by RequestBuilder and sent through RetrofitUtils,
 * and the reply goes to the Observer the caller passes in. Nothing is cached here, so every call
 * queries or sends again.
 */
package com.talvemex.fqgamesdk.login;

import android.database.Cursor;

import com.talvemex.fqgamesdk.account.AccountCursor;
import com.talvemex.fqgamesdk.account.AccountDatabase;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.result.ResultCheckTokenBody;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultHWSdkLoginBody;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

public class LoginModelImpl implements LoginContract.LoginModel {
    /**
     * @return 本地数据库中是否没有账号信息
     */
    @Override
    public boolean hasNoAccount() {
        // Only the row count is needed, so the cursor is closed right after reading it; zero rows
        // gives true.
        Cursor cursor = AccountDatabase.queryAccounts();
        int count = cursor.getCount();
        cursor.close();
        return count <= 0;
    }

    /**
     * @return 获取上次登录的Account
     */
    @Override
    public AccountInfo getLastAccount() {
        // The AccountCursor wraps the query result and reads the account at the first row, and it
        // is closed before the AccountInfo is returned.
        AccountCursor accountCursor = new AccountCursor(AccountDatabase.queryAccounts());
        accountCursor.moveToFirst();
        AccountInfo accountInfo = accountCursor.getAccountInfo();
        accountCursor.close();
        return accountInfo;
    }

    /**
     * 保存本次登录的账号到本地数据库
     * @param accountInfo
     */
    @Override
    public void saveAccount(AccountInfo accountInfo) {
        // All six fields are written, including password, token and login type, because
        // LoginPresenterImpl.login reads them back to replay this account by check token or by
        // password.
        AccountDatabase.saveAccount(accountInfo.getUid(),
                accountInfo.getAccount(),
                accountInfo.getPwd(),
                accountInfo.getToken(),
                accountInfo.getLoginType(),
                accountInfo.getPhone());
    }

    /**
     * check token 登录
     * @param uid
     * @param observer
     */
    @Override
    public void checkToken(String uid, Observer<ResultContent<ResultCheckTokenBody>> observer) {
        // The call returns at once; the reply arrives later on the observer, not as a return
        // value.
        RetrofitUtils.getInstance().checkToken(RequestBuilder.getInstance().createCheckTokenParams(uid), observer);
    }

    /**
     * 账号密码登录
     * @param account
     * @param pwd
     * @param loginType
     * @param observer
     */
    @Override
    public void login(String account, String pwd, String loginType, Observer<ResultContent<ResultLoginBody>> observer) {
        // The login type is sent with account and password, so the request carries the same type
        // the stored account was saved with.
        RetrofitUtils.getInstance().login(RequestBuilder.getInstance().createLoginParams(account, pwd, loginType), observer);
    }

    /**
     * 华为登录
     * @param hwAppId
     * @param cpId
     * @param ts
     * @param playerId
     * @param playerLevel
     * @param gameAuthSign
     * @param observer
     */
    @Override
    public void hwSdkLogin(String hwAppId, String cpId, String ts, String playerId, String playerLevel, String gameAuthSign, Observer<ResultContent<ResultHWSdkLoginBody>> observer) {
        // Called from the static LoginPresenterImpl.startHwSdkLogin; the six Huawei values reach
        // the request builder in the same order.
        RetrofitUtils.getInstance().hwSdkLogin(RequestBuilder.getInstance().createHwSdkLoginParams(hwAppId, cpId, ts, playerId, playerLevel, gameAuthSign), observer);
    }
}
