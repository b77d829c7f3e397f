/*
 * Warms Glide's cache for an image URL tied to an Activity's lifecycle, keeping both the fetched
 * and the decoded data on disk. A null activity or an empty URL is ignored, and any exception is
 * dropped.
 */
package com.lanrovan.android.wind.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImagePreloader {

    private static final String tag = "c";

    public static void preloadImage(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Log.i(tag, "预缓存图片->" + url);
        try {
            Glide.with(activity)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();
        } catch (Exception e) {
        }
    }

}
