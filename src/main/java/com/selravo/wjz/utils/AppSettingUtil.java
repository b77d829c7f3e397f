/*
 * Keeps a most-recent-first list of at most three account names, stored as JSON under
 * "history_accounts" in the "app_setting" preferences. addHistoryAccount reads the list, moves a
 * known entry to the front or inserts a new one while dropping the oldest, then writes the list
 * back. Each read and write builds a fresh preferences helper. The members used here are static,
 * and the singleton instance holds no state.
 */
package com.selravo.wjz.utils;

import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.google.gson.Gson;
import com.selravo.wjz.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class AppSettingUtil {

    private static volatile AppSettingUtil instance;

    private AppSettingUtil() {
    }

    public final static List<String> getHistoryAccounts() {
        String str = getPrefs().get("history_accounts", "");
        if (StringUtil.isNotEmpty(str)) {
            // Gson parses into a raw List, which gives back the stored JSON strings as Strings.
            // null is returned when nothing is stored.
            return new Gson().fromJson(str, List.class);
        }
        return null;
    }
    public final static void saveHistoryAccounts(List<String> accounts){
        String value = new Gson().toJson(accounts);
        getPrefs().put("history_accounts", value);
    }

    public final static void addHistoryAccount(String account){
        List<String> list = getHistoryAccounts();
        if(list == null){
            list = new ArrayList<String>();
        }
        boolean contains = false;
        for(int i = 0;i < list.size();i++){
            String acc = list.get(i);
            //包含
            if(acc.equals(account)){
                contains = true;
                // An existing account moves to the front: [a, b, c] plus b gives [b, a, c].
                list.remove(i);
                list.add(0, account);
                break;
            }
        }
        if(!contains){
            // With three entries stored, the oldest is dropped before the new one goes in front:
            // [a, b, c] plus d gives [d, a, b].
            if(list.size() >= 3){
                list.remove(list.size() - 1);
            }
            list.add(0, account);
        }

        getPrefs().put("history_accounts", new Gson().toJson(list));
    }

    public final static AppSettingUtil getInstance() {
        if (instance == null) {
            synchronized (AppSettingUtil.class) {
                if (instance == null) {
                    instance = new AppSettingUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new SharedPrefsHelper over the "app_setting" file on every call.
     */
    private static SharedPrefsHelper getPrefs() {
        return new SharedPrefsHelper(MyApplication.getInstance().getAppContext(), "app_setting");
    }

}
