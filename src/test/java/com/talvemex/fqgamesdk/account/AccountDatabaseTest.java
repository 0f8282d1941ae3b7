/*
 * Checks the saved-account store through AccountDatabase and AccountCursor. The test saves two
 * uids, saves one uid again and deletes by a where clause. After each step it reads the rows back
 * in query order.
 */
package com.talvemex.fqgamesdk.account;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.bean.AccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Job 19: the saved accounts: save, update by uid, newest first, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDatabaseTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /** The saved accounts as uid:account:token:loginType:phone, in the order the query gives. */
    private static List<String> saved() {
        // Each row is flattened to one string, so one assertEquals checks both order and contents;
        // an empty phone shows as nothing after the last colon.
        List<String> rows = new ArrayList<>();
        AccountCursor cursor = new AccountCursor(AccountDatabase.queryAccounts());
        while (cursor.moveToNext()) {
            AccountInfo info = cursor.getAccountInfo();
            rows.add(info.getUid() + ":" + info.getAccount() + ":" + info.getToken() + ":" + info.getLoginType() + ":" + info.getPhone());
        }
        // Closed after reading, so the query's cursor is released before the next call opens
        // another.
        cursor.close();
        return rows;
    }

    @Test
    public void savedAccountsComeNewestFirstAreUpdatedByUidAndDeleted() throws InterruptedException {
        AccountDatabase.saveAccount("100001", "player_one", "pwd1", "t1", "1", "");
        // The short sleeps keep the saves' times apart, so the expected newest-first order does
        // not rest on two saves in the same millisecond.
        Thread.sleep(5);
        AccountDatabase.saveAccount("100002", "13800138000", "pwd2", "t2", "2", "13800138000");
        assertEquals("[100002:13800138000:t2:2:13800138000, 100001:player_one:t1:1:]", saved().toString());

        Thread.sleep(5);
        // Saving uid 100001 again keeps two rows, changes its token, login type and phone to t3, 5
        // and 13900139000, and moves it ahead of 100002.
        AccountDatabase.saveAccount("100001", "player_one", "pwd1", "t3", "5", "13900139000");
        assertEquals("[100001:player_one:t3:5:13900139000, 100002:13800138000:t2:2:13800138000]", saved().toString());

        // The where clause and its argument go through as given; afterwards only 100001 remains.
        AccountDatabase.deleteAccount("uid = ?", new String[]{"100002"});
        assertEquals("[100001:player_one:t3:5:13900139000]", saved().toString());
    }
}
