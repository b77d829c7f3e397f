/*
 * Singleton string key-value cache backed by ACache, created from the application context. If
 * ACache cannot be obtained, the store stays null: writes are dropped and reads return an empty
 * string. The separate value field is held only in memory, behind synchronized accessors.
 */
package com.selravo.buyadvice.cache;

import android.content.Context;
import android.text.TextUtils;

import com.lanrovan.wjz.cache.ACache;

/**
 * 本地缓存
 */
public class LocalSettings {
    private ACache kvStore;
    private static volatile LocalSettings instance;
    private String value;

    public synchronized String getValue() {
        return value;
    }

    public synchronized void setValue(String value) {
        this.value = value;
    }

    public static LocalSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalSettings.class) {
                if (instance == null) {
                    instance = new LocalSettings(context);
                }
            }
        }
        return instance;
    }

    public LocalSettings(final Context context) {
        try {
            kvStore = ACache.getInstance(context.getApplicationContext());
        } catch (Exception e) {
            // 初始化失败时不缓存
        }
    }

    /**
     * Writes with an empty or null key are ignored.
     */
    public synchronized void put(String key, String value) {
        if (TextUtils.isEmpty(key) || kvStore == null) {
            return;
        }
        kvStore.put(key, value);
    }


    public synchronized String get(String key) {
        if (kvStore == null) {
            return "";
        }
        return kvStore.get(key);
    }
}
