/*
 * Fetches the top-of-page data from the buy-advice API. When that data carries a video URL, the
 * URL is posted to a DownloadHandler, which either reports an existing cache hit or starts caching
 * through the shared HttpProxyCacheServer. Caching progress comes back through onCacheAvailable.
 * Both the cache-hit path and the progress path notify the BuyAdviceTBService looked up from
 * ComponentRouter, and cacheVideo also gives that service the proxy URL to play from. The handler
 * lives in a static field that each successful response replaces, and its message handling does
 * nothing while that field is null.
 */
package com.selravo.buyadvice.cache2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.selravo.buyadvice.api.BuyAdviceApi;
import com.selravo.buyadvice.cache.VideoCacheHolder;
import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.buyadvice.fragment.BuyAdviceFragment;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.basiclib.api.util.RetryableTask;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceService;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceTBService;
import com.selravo.wjz.componentservice.router.ComponentRouter;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 购买建议组件服务，负责预下载并缓存视频
 */
public class BuyAdviceVideoCache implements CacheListener, BuyAdviceService {

    private static final String TAG = "a";

    /**
     * Shared across all instances; reassigned on each successful top response and checked inside
     * handleMessage, which returns early while it is null.
     */
    private static DownloadHandler downloadHandler;

    /**
     * 切换账本通知
     */
    @Override
    public void onSheetChange(int sheetType) {
        // Only logs; a sheet switch neither restarts nor cancels the download.
        LoggerManager.withTag(TAG).i("电商二期接收到账本切换通知");
    }

    /**
     *
     * @param cacheFile 文件地址
     * @param url 视频url
     * @param percentsAvailable 已缓存大小 范围[0, 100]
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        LoggerManager.withTag(TAG).i(String.format("视频下载进度 onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, cacheFile, url));
        // Runs for every progress update from the proxy, so once progress reaches 50 each later
        // update notifies the service again; updates at 40, 55 and 100 give two notifications.
        BuyAdviceTBService mService = (BuyAdviceTBService) ComponentRouter.getInstance().getService(BuyAdviceTBService.class.getSimpleName());
        if (percentsAvailable >= 50 && mService != null) {
            mService.onVideoCacheCompleted();
        }

    }

    /**
     * Empty URLs are ignored. Registering this object before asking for the proxy URL lets
     * progress for videoUrl reach onCacheAvailable. The proxy URL handed to the service is the
     * address the player reads through the cache.
     */
    private void cacheVideo(Context context, String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        HttpProxyCacheServer proxy = VideoCacheHolder.getProxy(context);
        proxy.registerCacheListener(this, videoUrl);

        String proxyUrl = proxy.getProxyUrl(videoUrl);
        BuyAdviceTBService mService = (BuyAdviceTBService) ComponentRouter.getInstance().getService(BuyAdviceTBService.class.getSimpleName());
        if (mService != null && !TextUtils.isEmpty(proxyUrl)) {
            mService.setVideoPath(proxyUrl);
        }
    }

    @Override
    public Fragment getBuyAdviceFragment() {
        return new BuyAdviceFragment();
    }

    @Override
    public void startDownloadVideo(final Context context) {

        if (context == null) {
            return;
        }
        LoggerManager.withTag(TAG).i("开始下载视频");

        // The request is tagged with this object's hashCode as the second argument; the response
        // arrives in finish as an untyped Object and is cast.
        BuyAdviceApi.getTop(new RetryableTask() {
            @Override
            public void finish(Object response) {
                handleTopResponse((BaseResponse<TopResponse>) response);
            }

            public void handleTopResponse(BaseResponse<TopResponse> response) {
                if (response == null) {
                    return;
                }
                // A download is scheduled only for a successful response with data and a non-empty
                // video URL; anything else returns silently.
                if (response.success() && response.getData() != null && !TextUtils.isEmpty(response.getData().getVideoUrl())) {
                    // new Handler() binds to the Looper of the thread running this callback, so
                    // message 0 is processed on that thread.
                    downloadHandler = new DownloadHandler(context);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = response.getData().getVideoUrl();
                    downloadHandler.sendMessage(msg);
                }
            }
        }, hashCode());
    }

    private class DownloadHandler extends Handler{

        /**
         * Held weakly so a queued message does not keep the caller's Context alive; if the Context
         * has been collected, the message is dropped.
         */
        WeakReference<Context> contextRef;

        public DownloadHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if(downloadHandler == null) {
                return;
            }
            switch (msg.what) {
                case 0:{
                    String videoUrl = (String) msg.obj;
                    // Clears any other pending download requests so only this URL is processed.
                    downloadHandler.removeMessages(0);
                    if (contextRef == null || contextRef.get() == null) {
                        return;
                    }
                    try {
                        HttpProxyCacheServer proxy = VideoCacheHolder.getProxy(contextRef.get());

                        //判断是否已经下载过视频
                        boolean hasVideoCache = proxy.isCached(videoUrl);
                        // Already cached: message 1 clears pending download requests, and the
                        // service is told the video is ready without a new download.
                        if(hasVideoCache) {
                            downloadHandler.sendEmptyMessage(1);
                            BuyAdviceTBService mService = (BuyAdviceTBService) ComponentRouter.getInstance().getService(BuyAdviceTBService.class.getSimpleName());
                            if (mService != null) {
                                mService.onVideoCacheCompleted();
                            }
                        } else {
                            //没有下载过则开始下载视频
                            cacheVideo(contextRef.get(), videoUrl);
                        }

                    } catch (Exception e) {
                    }
                }
                break;
                // Same removal as at the start of case 0, requested from the cache-hit path.
                case 1: {
                    downloadHandler.removeMessages(0);
                }
                default:
                    break;
            }
        }
    }
}
