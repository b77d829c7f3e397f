/*
 * Fetches a video URL through ApiMethods.requestTop, caches that video through an
 * HttpProxyCacheServer, and tells the routed BuyAdviceTBService both the proxy path and when the
 * cache is ready. startDownloadVideo hands the URL to a VideoHandler as a message. The handler
 * reports an already cached video at once, or else calls cacheVideo, which registers this object
 * as CacheListener so that onCacheAvailable can report completion from 50 percent on. The static
 * videoHandler is shared by all instances and is replaced on each usable response.
 */
package com.selravo.buyadvice.serviceimpl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.selravo.buyadvice.api.ApiMethods;
import com.selravo.buyadvice.cache.ProxyFactory;
import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.buyadvice.fragment.BuyAdviceFragment;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.basiclib.api.util.HttpListener;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceService;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceTBService;
import com.selravo.wjz.componentservice.router.WJZRouter;
import com.lanrovan.wjz.common.logger.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class BuyAdviceServiceImpl implements CacheListener, BuyAdviceService {

    private static final String TAG = BuyAdviceServiceImpl.class.getSimpleName();

    /**
     * Set only in the callback of startDownloadVideo; while it is null, handleMessage ignores
     * every message.
     */
    private static VideoHandler videoHandler;


    @Override
    public Fragment getBuyAdviceFragment() {
        return new BuyAdviceFragment();
    }

    @Override
    public void onSheetChange(int sheetId) {
        // Only logs the switch; sheetId is not used.
        LogUtil.withTag(TAG).i("电商二期接收到账本切换通知");

    }

    /**
     * 下载视频
     *
     * @param context context
     */
    @Override
    public void startDownloadVideo(final Context context) {
        // A null context ends the call before any request is sent.
        if (null == context) {
            return;
        }
        LogUtil.withTag(TAG).i("开始下载视频");
        // The listener runs when the request finishes; this object's hashCode is passed as the
        // second argument.
        ApiMethods.requestTop(new HttpListener() {
            @Override
            public void finish(Object result) {
                BaseResponse<TopResponse> response = (BaseResponse<TopResponse>) result;
                // An absent response, an unsuccessful one, missing data or an empty video URL ends
                // the flow quietly, with no caching and no callback.
                if (null == response || !response.success() || null == response.getData() || TextUtils.isEmpty(response.getData().getVideoUrl())) {
                    return;
                }
                // Handler's no-argument constructor binds to the Looper of the thread running
                // finish, so the messages are handled on that thread.
                videoHandler = new VideoHandler(context);
                Message message = new Message();
                // What 0 asks the handler to check the cache and start caching; what 1 only
                // removes pending 0 messages.
                message.what = 0;
                message.obj = response.getData().getVideoUrl();
                videoHandler.sendMessage(message);
            }
        }, hashCode());
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        LogUtil.withTag(TAG).i(String.format("视频下载进度 onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, cacheFile, url));

        BuyAdviceTBService contactTBService = (BuyAdviceTBService) WJZRouter.getInstance().getService(BuyAdviceTBService.class.getSimpleName());
        // Runs for each progress update, and each update at 50 percent or more triggers
        // onVideoCacheCompleted again. For example, updates of 50, 75 and 100 give three calls,
        // while 49 gives none.
        if (percentsAvailable >= 50 && contactTBService != null) {
            contactTBService.onVideoCacheCompleted();
        }
    }

    private void cacheVideo(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        HttpProxyCacheServer proxy = ProxyFactory.getProxy(context);
        // Registers this object so that onCacheAvailable receives progress for this URL.
        proxy.registerCacheListener(this, url);
        String ulrPxory = proxy.getProxyUrl(url);
        BuyAdviceTBService contactTBService = (BuyAdviceTBService) WJZRouter.getInstance().getService(BuyAdviceTBService.class.getSimpleName());
        // The proxy path is handed over only when the routed service exists and the path is
        // non-empty.
        if (contactTBService != null && !TextUtils.isEmpty(ulrPxory)) {
            contactTBService.setVideoPath(ulrPxory);
        }
    }

    private class VideoHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep the context alive; once the context is
         * cleared, the message is dropped.
         */
        WeakReference<Context> contextRef;

        public VideoHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == videoHandler){
                return;
            }
            switch (msg.what) {
                case 0:
                    String url = (String) msg.obj;

                    // Removes any other what 0 messages still queued on the shared handler, so
                    // they are not processed after this one.
                    videoHandler.removeMessages(0);

                    if (null == contextRef || null == contextRef.get()) {
                        return;
                    }
                    // Any exception from the proxy or the routed service is swallowed, which
                    // leaves the video uncached with no callback.
                    try {
                        // An already cached URL skips cacheVideo: completion is reported straight
                        // away and no listener is registered.
                        boolean isCacheOk = ProxyFactory.getProxy(contextRef.get()).isCached(url);
                        if (isCacheOk) {
                            videoHandler.sendEmptyMessage(1);
                            BuyAdviceTBService contactTBService = (BuyAdviceTBService) WJZRouter.getInstance().getService(BuyAdviceTBService.class.getSimpleName());
                            if (contactTBService != null){
                                contactTBService.onVideoCacheCompleted();
                            }
                            return;
                        }

                        cacheVideo(contextRef.get(), url);
                    } catch (Exception e) {
                        //nothing
                    }

                    break;
                case 1:
                    videoHandler.removeMessages(0);
                    break;
            }
        }
    }

}
