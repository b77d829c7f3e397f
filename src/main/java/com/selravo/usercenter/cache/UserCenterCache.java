/*
 * Process-wide string store over ACache, created lazily by the first getInstance call. Reads and
 * writes go through synchronized methods.
 */
package com.selravo.usercenter.cache;

import android.content.Context;
import android.text.TextUtils;

import com.lanrovan.wjz.cache.ACache;

public class UserCenterCache {
    private static volatile UserCenterCache instance;
    private ACache cache;

    public static UserCenterCache getInstance(Context context){
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads. Only the first caller's context is used.
        if (instance ==null){
            synchronized (UserCenterCache.class){
                if (instance == null) {
                    instance = new UserCenterCache(context);
                }
            }
        }
        return instance;
    }

    public UserCenterCache(Context context){
        try {
            cache = ACache.getInstance(context.getApplicationContext());
        }catch (Exception e){
            // without a cache, reads return "" and writes are ignored
        }
    }
    public synchronized void putValue(String key, String value){
        // Null or empty keys are dropped without notice.
        if (TextUtils.isEmpty(key)){return;}
        if (cache!=null) {
            cache.put(key, value);
        }
    }
    public synchronized String getValue(String key){
        return cache==null?"":cache.get(key);
    }
}
