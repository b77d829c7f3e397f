/*
 * Stores objects as Gson JSON strings in a private SharedPreferences file, with spKey naming the
 * cached advertising response. The singleton reads the context from WindLifecycleCallback only
 * once, in its constructor. If it is first obtained before onStart has set that context, prefs
 * stays null for the life of the process, and every put and remove does nothing while every get
 * returns null.
 */
package com.lanrovan.android.wind.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrovan.android.wind.WindLifecycleCallback;

public class AdvertisingCache {
    public static String spKey = "sp_advertising_response";
    private SharedPreferences prefs;
    private static String prefsName = "advertising-response";

    private static AdvertisingCache instance = null;

    private AdvertisingCache(){
        Context context = WindLifecycleCallback.getInstance().getContext();
        if (null != context) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }

    public static synchronized AdvertisingCache getInstance() {
        if (instance == null) {
            instance = new AdvertisingCache();
        }
        return instance;
    }

    private void putString(String key,String value) {
        if (null == prefs) {
            return;
        }
        SharedPreferences.Editor editor= prefs.edit();
        editor.putString(key,value);
        // apply updates the in-memory preferences at once but writes to disk asynchronously.
        editor.apply();
    }

    public void remove(String key) {
        if (null == prefs) {
            return;
        }
        SharedPreferences.Editor editor= prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public void put(String key, Object object) {
        String data = new Gson().toJson(object);
        putString(key, data);
    }


    private String getString(String key) {
        if (null == prefs) {
            return "";
        }
        return prefs.getString(key,"");
    }

    /**
     * Returns null when the key is missing, the stored string is empty, or Gson cannot parse it
     * into itemClass. Every exception is swallowed here.
     */
    public <T> T get(String key, Class<T> itemClass) {
        try {
            String json = getString(key);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return new Gson().fromJson(json, itemClass);
        } catch (Exception e) {
            return null;
        }
    }
}
