/*
 * Static helpers shared by operation cards open links through UrlNavigator with a static context
 * and warm the image loader's disk cache off the main thread. They also force a ViewPager's
 * page-turn duration by reflection and turn relative image paths into absolute CDN URLs or short
 * file-name keys. Instances only carry the rendered callback and a context for subclasses.
 */
package com.selravo.wjz.home.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.webkit.URLUtil;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.home.base.IOperateRendered;
import com.selravo.wjz.op.base.UrlNavigator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.lanrovan.wjz.common.logger.LoggerManager;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;

public class OperationCardBase {

    /**
     * Set by the banner on bind and cleared when its card is destroyed. Otherwise it is filled lazily
     * from the application context.
     */
    protected static Context appContext;

    private static final String TAG = "k";
    protected IOperateRendered rendered;
    protected Context context;

    public static void openUrl(String url) {
        ensureAppContext();
        UrlNavigator navigator = new UrlNavigator(appContext);
        navigator.navigate(false,url,null);
    }

    private static void ensureAppContext() {
        // Once filled from the application, the field keeps that value until a banner binds a new
        // context.
        appContext = (appContext == null) ? MyApplication.getInstance().getAppContext().getApplicationContext() : appContext;
    }

    @SuppressLint("CheckResult")
    public static void cacheImage(String url) {
        if (TextUtils.isEmpty(url)) return;
        // The URL is built on one new thread, and the cache check and download run on another. The
        // Disposable is dropped, so the work runs to completion and cannot be cancelled.
        Flowable.just(url)
                .observeOn(Schedulers.newThread())
                .map(OperationCardBase::buildUrl)
                .observeOn(Schedulers.newThread())
                .subscribe(OperationCardBase::saveToDiskCache, OperationCardBase::logError);
    }

    private static String buildUrl(String url) throws Exception {
        return absoluteUrl(url);
    }

    private static void saveToDiskCache(String url) throws Exception {
        try {
            // An image already in the disk cache is not downloaded again; otherwise loadImageSync
            // blocks this background thread, and a null bitmap leaves the cache unchanged.
            File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
            if (file != null && file.exists()) {
                LoggerManager.withTag(TAG).i("==> url :" + url + " has cash in diskCache");
            } else {
                LoggerManager.withTag(TAG).i("==> start to save cash to diskCash : " + url);
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
                if (bitmap != null) {
                    ImageLoader.getInstance().getDiskCache().save(url, bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    /**
     * 通过反射替换ViewPager的Scroller以设置翻页动画时长
     */
    public static void setScrollerDuration(Context context,ViewPager viewPager,int time) {
        try{
            // Reaches the private mScroller field of the support ViewPager; if the lookup or set
            // fails, the stack trace is printed and the pager keeps its own scroller.
            Field mScroller= ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller= new FixedDurationScroller(context, new AccelerateInterpolator());
            scroller.setDuration(time);
            mScroller.set(viewPager, scroller);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public static String absoluteUrl(String url) {
        // http and https URLs pass through unchanged; anything else, such as "img/a.png", is
        // appended to the fixed CDN base.
        if (URLUtil.isNetworkUrl(url)) return url;
        return "https://files.cdn.example/" + url;
    }

    /**
     * A stable key for an image URL: its file name without query, e.g. ".../a/b.png?x=1" gives
     * "b.png". Used to remember which bubble images were seen.
     */
    public static String urlToKey(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String path = Uri.parse(url).getPath();
        // With no slash in the path, lastIndexOf gives -1 and the whole path is kept; a path
        // ending in a slash yields an empty key.
        if (TextUtils.isEmpty(path)) return url;
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
