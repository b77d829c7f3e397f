/*
 * Keeps a most-recent-first list of account strings, stored as a JSON array under the key
 * history_accounts in the app_setting preferences. Reads decode that JSON into a list, and
 * addHistoryAccount moves or prepends the account and writes the whole list back. Every access
 * opens a fresh PreferenceHelper on the application context.
 */
package com.selravo.wjz.utils;

import com.google.gson.Gson;
import com.selravo.wjz.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class AccountHistory {

    private static volatile AccountHistory sInstance;

    private AccountHistory(){}


    public static final List<String> getHistoryAccounts() {
        String accounts = getPrefs().getValue("history_accounts","");
        // An absent or empty stored value yields null rather than an empty list, so callers must
        // check for null.
        if(StringUtil.isNotEmpty(accounts)) {
            return new Gson().fromJson(accounts,List.class);
        }
        return null;
    }

    public static final void saveHistoryAccounts(List<String> accounts) {
        getPrefs().putValue("history_accounts",new Gson().toJson(accounts));
    }

    public final static void addHistoryAccount(String account) {
        List<String> accounts = getHistoryAccounts();
        if(accounts == null) {
            accounts = new ArrayList<>();
        }
        boolean exist = false;
        // An existing entry is moved to the front instead of being duplicated, e.g. [a, b, c] plus
        // b gives [b, a, c].
        for(int i = 0;i<accounts.size();i++) {
            String acc = accounts.get(i);
            if(acc.equals(account)) {
                exist = true;
                accounts.remove(i);
                accounts.add(0, account);
                break;
            }
        }
        if(!exist) {
            // Only a new account can evict an entry: with [a, b, c], adding d drops c and gives
            // [d, a, b].
            if(accounts.size() >= 3) {
                accounts.remove(accounts.size() - 1);
            }
            accounts.add(0, account);
        }
        getPrefs().putValue("history_accounts",new Gson().toJson(accounts));
    }

    public final static AccountHistory getInstance() {
        if(sInstance == null) {
            synchronized (AccountHistory.class) {
                if(sInstance == null) {
                    sInstance = new AccountHistory();
                }
            }
        }
        return sInstance;
    }

    private static PreferenceHelper getPrefs() {
        return new PreferenceHelper(MyApplication.getInstance().getAppContext(), "app_setting");
    }
}
