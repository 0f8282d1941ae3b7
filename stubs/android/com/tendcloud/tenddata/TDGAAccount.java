/*
 * Stand-in for the TalkingData game analytics library, written for this project; not the real
 * library. It keeps and logs what it is given.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * A game account: setAccount gives the one object kept for that id.
 */
public class TDGAAccount {

    private static final String TAG = "TalkingData";

    public enum AccountType {
        REGISTERED
    }

    /** The accounts by id. */
    public static final Map<String, TDGAAccount> accounts = new HashMap<String, TDGAAccount>();

    /** The account last set. */
    public static TDGAAccount current;

    public final String accountId;
    public AccountType accountType;
    public int level;
    public String gameServer;
    public String accountName;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TDGAAccount account = accounts.get(accountId);
        if (account == null) {
            account = new TDGAAccount(accountId);
            accounts.put(accountId, account);
        }
        current = account;
        Log.i(TAG, "setAccount: " + accountId);
        return account;
    }

    public void setAccountType(AccountType type) {
        accountType = type;
        Log.i(TAG, "account " + accountId + " type: " + type);
    }

    public void setLevel(int level) {
        this.level = level;
        Log.i(TAG, "account " + accountId + " level: " + level);
    }

    public void setGameServer(String gameServer) {
        this.gameServer = gameServer;
        Log.i(TAG, "account " + accountId + " game server: " + gameServer);
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
        Log.i(TAG, "account " + accountId + " name: " + accountName);
    }
}
