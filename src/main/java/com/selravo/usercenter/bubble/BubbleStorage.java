/*
 * Keeps boolean flags per key as a single JSON object stored under one preference entry. Each call
 * reads the whole string, parses it with Gson into a HashMap and, when saving, writes the whole
 * map back; static synchronized keeps these read-modify-write steps from interleaving.
 */
package com.selravo.usercenter.bubble;

import android.content.Context;
import android.text.TextUtils;

import com.lanrovan.wjz.tool.GsonUtil;
import com.lanrovan.wjz.tool.PreferenceHelper;

import java.util.HashMap;

public class BubbleStorage {
    public synchronized static boolean saveBubbleFlag(Context context, String key) {
        // A null context stores nothing and returns false, so dismissBubble then keeps the key in
        // its set.
        if (context == null) return false;
        String words = PreferenceHelper.getInstance(context).get("bubble_pic_url", "");
        if (!TextUtils.isEmpty(words)) {
            HashMap hashMap = (HashMap) GsonUtil.fromJson(words, HashMap.class);
            // Existing keys are kept and a repeated key is just set to true again; for example,
            // stored {"x":true} with key "y" becomes {"x":true,"y":true}.
            hashMap.put(key, true);
            String json = GsonUtil.toJson(hashMap, HashMap.class);
            PreferenceHelper.getInstance(context).put("bubble_pic_url", json);
        } else {
            HashMap hashMap = new HashMap<>();
            hashMap.put(key, true);
            String json = GsonUtil.toJson(hashMap, HashMap.class);
            PreferenceHelper.getInstance(context).put("bubble_pic_url", json);
        }
        // Returns true whenever a context was given.
        return true;
    }

    /**
     * @param context {@link Context}
     * @param key     气泡对应的键
     * @return 该键是否已被标记
     */
    public synchronized static boolean isBubbleFlagSet(Context context, String key) {
        if (context == null) return false;
        String words = PreferenceHelper.getInstance(context).get("bubble_pic_url", "");
        if (!TextUtils.isEmpty(words)) {
            HashMap hashMap = (HashMap) GsonUtil.fromJson(words, HashMap.class);
            if (hashMap.containsKey(key)) {
                // The stored value is unboxed; saveBubbleFlag only ever writes true.
                return (boolean) hashMap.get(key);
            }
        }
        return false;
    }
}
