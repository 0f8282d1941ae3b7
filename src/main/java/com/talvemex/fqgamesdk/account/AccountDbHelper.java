/*
 * Opens the local SQLite database fq_account.db at version 1 and creates its one table, account,
 * the first time the database is opened.
 */
package com.talvemex.fqgamesdk.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地账号库：表 account 保存登录过的账号
 */
class AccountDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "fq_account.db";
    private static final int DB_VERSION = 1;

    AccountDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid is the primary key, so there is at most one row per user id; timestamp is an integer
        // column.
        db.execSQL("CREATE TABLE account (" +
                "uid TEXT PRIMARY KEY, " +
                "account TEXT, " +
                "pwd TEXT, " +
                "token TEXT, " +
                "timestamp INTEGER, " +
                "login_type TEXT, " +
                "phone TEXT)");
    }

    /**
     * Empty: raising DB_VERSION without adding steps here leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
