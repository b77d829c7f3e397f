/*
 * Produces a per-user key string of at least 32 characters, looked up first in an in-memory map,
 * then in the UserCache store, and otherwise built and persisted. A built key starts with the
 * device id for uid 0, or with the uid followed by "WJZ", and random letters and digits fill it to
 * 32 characters.
 */
package com.selravo.wjz.op.base;

import android.content.Context;
import android.text.TextUtils;

import com.selravo.wjz.op.cache.UserCache;
import com.selravo.wjz.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Random;

public class RandomKeyCache {
    private UserCache cacheStore;

    private Random random;

    /**
     * Holds keys per uid for this instance; nothing in the class removes entries, so a key once
     * returned stays fixed.
     */
    private HashMap<Long, String> keyCache = new HashMap<>();

    private Context context;

    public RandomKeyCache(Context context, UserCache cacheStore) {
        this.cacheStore = cacheStore;
        this.context = context;
        random = new Random();
    }
    /**
     * The order is memory, then store, then build; a built key is saved asynchronously and cached
     * at once. Example: uid 42 gives "42WJZ", 5 characters, plus 27 random ones.
     */
    public String getKey(long uid) {
        if (keyCache.containsKey(uid)) {
            return keyCache.get(uid);
        }
        String uuid = cacheStore.getUuid(uid);
        if(!TextUtils.isEmpty(uuid)) {
            keyCache.put(uid, uuid);
            return uuid;
        }
        StringBuilder sb = new StringBuilder();
        if (uid == 0L) {
            sb.append(ScreenUtils.getDeviceId());
        } else {
            sb.append(String.valueOf(uid));
            sb.append("WJZ");
        }

        uuid = padToLength(sb.toString(), 32);
        cacheStore.saveUuidAsync(uid, uuid);
        keyCache.put(uid, uuid);
        return uuid;
    }

    private String padToLength(String src, int length) {
        if (TextUtils.isEmpty(src)) {
            return randomAlphanumeric(length);
        }
        // A source of 32 or more characters is returned as is, never truncated; an empty source
        // becomes fully random.
        if (src.length() >= length) {
            return src;
        }
        StringBuilder sb = new StringBuilder(src);
        sb.append(randomAlphanumeric(length - src.length()));
        return sb.toString();
    }

    private String randomAlphanumeric(int count) {
        // padToLength only calls this with a positive count, so the null result is not reached
        // from there.
        if (count == 0) {
            return null;
        }
        String random = "aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789";
        int size = random.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            char ch = random.charAt(this.random.nextInt(size));
            sb.append(ch);
        }
        return sb.toString();
    }
}
