/*
 * Wraps a cursor over the local account table and turns the row it currently points at into an
 * AccountInfo, one column per field.
 */
package com.talvemex.fqgamesdk.account;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.talvemex.fqgamesdk.bean.AccountInfo;

/**
 * 把 account 表的当前行读成 AccountInfo
 */
public class AccountCursor extends CursorWrapper {

    public AccountCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Reads only the current row, so the caller must move the cursor onto a row first; the
     * timestamp column is not copied into the result.
     */
    public AccountInfo getAccountInfo() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setUid(getString(getColumnIndex("uid")));
        accountInfo.setAccount(getString(getColumnIndex("account")));
        accountInfo.setPwd(getString(getColumnIndex("pwd")));
        accountInfo.setToken(getString(getColumnIndex("token")));
        accountInfo.setLoginType(getString(getColumnIndex("login_type")));
        accountInfo.setPhone(getString(getColumnIndex("phone")));
        return accountInfo;
    }
}
