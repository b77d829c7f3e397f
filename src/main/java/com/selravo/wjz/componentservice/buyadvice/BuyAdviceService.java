/*
 * Exposes the buy-advice screen as a Fragment and starts a video download. Because it extends
 * SheetChangeComponentListener, ServiceRegistry.notifySheetChange reaches any registered
 * implementation.
 */
package com.selravo.wjz.componentservice.buyadvice;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.selravo.wjz.componentservice.SheetChangeComponentListener;

public interface BuyAdviceService extends SheetChangeComponentListener {
    /**
     * 获取剁手特价页面的Fragment
     */
    public Fragment getBuyAdviceFragment();

    /**
     * 开始下载视频
     */
    public void startDownloadVideo(Context context);
}
