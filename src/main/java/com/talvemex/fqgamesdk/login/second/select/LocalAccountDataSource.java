/*
 * Implements the switch-account data source, using AccountDatabase for stored accounts and
 * RetrofitUtils for the two network calls. getAccounts copies every row of the query into a new
 * list through AccountCursor, while saves and deletes go straight to AccountDatabase. The network
 * methods only build the request parameters and pass the caller's observer on, so their results
 * arrive only through that observer.
 */
package com.talvemex.fqgamesdk.login.second.select;

import com.talvemex.fqgamesdk.account.AccountCursor;
import com.talvemex.fqgamesdk.account.AccountDatabase;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.result.ResultCheckTokenBody;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class LocalAccountDataSource implements SwitchAccountContract.DataSource {

    @Override
    public List<AccountInfo> getAccounts() {
        List<AccountInfo> accounts = new ArrayList<>();
        AccountCursor cursor = new AccountCursor(AccountDatabase.queryAccounts());

        // The cursor is closed in finally even if reading a row throws; the loop visits each row
        // once, from first to last.
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                accounts.add(cursor.getAccountInfo());
                cursor.moveToNext();
            }

        } finally{
            cursor.close();
        }

        return accounts;
    }

    @Override
    public void deleteAccount(String uid) {
        // Deletes the rows whose uid column matches, with the uid passed as a bound argument
        // rather than placed in the SQL text.
        AccountDatabase.deleteAccount("uid = ?", new String[]{uid});
    }

    @Override
    public void saveAccount(AccountInfo accountInfo) {
        // The whole account is handed over, including its password, token, login type and phone.
        AccountDatabase.saveAccount(accountInfo.getUid(), accountInfo.getAccount(),accountInfo.getPwd(),accountInfo.getToken(), accountInfo.getLoginType(), accountInfo.getPhone());
    }

    @Override
    public void checkToken(String uid, Observer<ResultContent<ResultCheckTokenBody>> observer) {
        // Only the uid goes into the token-check parameters.
        RetrofitUtils.getInstance().checkToken(RequestBuilder.builder().checkTokenParams(uid),observer);
    }

    @Override
    public void login(String account, String pwd, String loginType, Observer<ResultContent<ResultLoginBody>> observer) {

        // The stored account, password and login type are sent as they are in the login
        // parameters.
        RetrofitUtils.getInstance().login(RequestBuilder.builder().loginParams(account,pwd,loginType),observer);
    }


}
