/*
 * Stores login accounts in the "account" table through AccountDbHelper, keyed by uid, and reads
 * them back newest first. Each method opens its own helper with ResourceUtils.getContext(), so
 * that context must be available before any call.
 */
package com.talvemex.fqgamesdk.account;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvemex.fqgamesdk.utils.ResourceUtils;

import java.util.Date;

public class AccountDatabase {
    /**
     * Upserts by uid. It queries for an existing row, then updates it or inserts a new one, so
     * repeated saves for one uid keep a single row. The timestamp is reset to the current time on
     * every save.
     */
    public static void saveAccount(String uid, String account, String pwd, String token, String loginType, String phone) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("account", account);
        values.put("pwd", pwd);
        values.put("token", token);
        // Milliseconds since the epoch; queryAccounts sorts on this column, so the most recently
        // saved account comes first.
        values.put("timestamp", new Date().getTime());
        values.put("login_type", loginType);
        values.put("phone", phone);

        AccountDbHelper accountDbHelper = new AccountDbHelper(ResourceUtils.getContext());
        SQLiteDatabase db = accountDbHelper.getWritableDatabase();
        Cursor cursor = db.query("account", null, "uid = ?",
                new String[]{uid}, null, null, null);
        if (cursor.getCount() > 0) { // update
            db.update("account", values, "uid = ?", new String[]{uid});
        } else { // insert
            db.insert("account", null, values);
        }
        cursor.close();
        accountDbHelper.close();
    }

    /**
     * Returns an open cursor over every row, latest timestamp first; the caller owns the cursor
     * and must close it.
     */
    public static Cursor queryAccounts() {
        AccountDbHelper accountDbHelper = new AccountDbHelper(ResourceUtils.getContext());
        SQLiteDatabase db = accountDbHelper.getWritableDatabase();
        return db.query("account", null, null, null, null, null,
                "timestamp DESC");
    }

    /**
     * The clause and arguments go straight to delete, so a null clause removes every row.
     */
    public static void deleteAccount(String whereClause, String[] whereArgs) {
        AccountDbHelper accountDbHelper = new AccountDbHelper(ResourceUtils.getContext());
        SQLiteDatabase db = accountDbHelper.getWritableDatabase();
        db.delete("account", whereClause, whereArgs);
        accountDbHelper.close();
    }
}
