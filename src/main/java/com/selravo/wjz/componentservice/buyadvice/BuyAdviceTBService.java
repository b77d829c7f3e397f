/*
 * Declares hooks for opening a link, a view URL or a plain URL, plus setting and completing a
 * video cache.
 */
package com.selravo.wjz.componentservice.buyadvice;

import android.app.Activity;
import android.content.Context;

public interface BuyAdviceTBService {
    void openTB(Activity activity, String tbLink);

    void openView(Context context, String url);

    void openPlanck(String url);

    void setVideoPath(String path);

    void onVideoCacheCompleted();
}
