package com.jalvotra.multimediamanager;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

/**
 * Keeps decoded bitmaps by file path within a memory budget and counts what the image code
 * allocates; trimMemory drops the cache when memory runs out.
 */
public class BitmapBudget {
    private static final String TAG = "BitmapBudget";
    private static final BitmapBudget INSTANCE = new BitmapBudget();
    private final LruCache<String, Bitmap> cache;
    private long allocated;

    private BitmapBudget() {
        int budget = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        cache = new LruCache<String, Bitmap>(budget) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static BitmapBudget getInstance() {
        return INSTANCE;
    }

    public synchronized void recordAllocation(long bytes) {
        allocated += bytes;
    }

    public void recordBitmap(String path, Bitmap bitmap) {
        if (path != null && bitmap != null) {
            cache.put(path, bitmap);
        }
    }

    /**
     * The cached bitmap of the file; when absent and decode is set, it is decoded (and cached).
     */
    public Bitmap getCachedBitmap(String path, boolean decode) {
        Bitmap bitmap = path == null ? null : cache.get(path);
        if (bitmap == null && decode) {
            bitmap = ImageUtil.decodeBitmap(path);
        }
        return bitmap;
    }

    public synchronized void trimMemory() {
        Log.w(TAG, "trim: " + cache.size() + " bytes cached, " + allocated + " bytes allocated so far");
        cache.evictAll();
        allocated = 0;
    }
}
