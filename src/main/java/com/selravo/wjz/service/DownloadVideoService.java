/*
 * Asks the BuyAdviceService found in the component router to start a video download, then stops
 * itself; START_NOT_STICKY means the system does not restart it after a kill.
 */
package com.selravo.wjz.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.luojilab.component.componentlib.router.Router;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceService;

/**
 * Wi-Fi 下预先缓存剁手特价页的视频：交给剁手组件的 startDownloadVideo，随后结束服务
 */
public class DownloadVideoService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Looked up by simple class name; if nothing or another type is registered there, the
        // download is skipped.
        Object service = Router.getInstance().getService(BuyAdviceService.class.getSimpleName());
        if (service instanceof BuyAdviceService) {
            ((BuyAdviceService) service).startDownloadVideo(getApplicationContext());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
