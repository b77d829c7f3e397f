/*
 * Keeps weakly referenced Drawables keyed by resource id, loaded through a Context that
 * getInstance refreshes from ComponentManager on every call. getCachedDrawable reuses an entry
 * while its referent is alive and otherwise reloads the resource and replaces the entry, so a
 * returned reference can still be cleared later by the garbage collector.
 */
package com.selravo.wjz.home.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class DrawableCache {
    private static DrawableCache INSTANCE = new DrawableCache();

    private Context context;

    private DrawableCache(){

    }

    public static DrawableCache getInstance(){
        INSTANCE.context = ComponentManager.getInstance().getContext();
        return INSTANCE;
    }

    public ConcurrentHashMap<Integer, WeakReference<Drawable>> drawableCache = new ConcurrentHashMap<Integer, WeakReference<Drawable>>();

    public WeakReference<Drawable> getCachedDrawable(int resId) {
        WeakReference<Drawable> ref = drawableCache.get(resId);
        if (ref == null || ref.get() == null) {
            Drawable drawable = context.getResources().getDrawable(resId);
            ref = new WeakReference<Drawable>(drawable);
            drawableCache.put(resId, ref);
        }
        return ref;
    }

}
