package com.soltabex.share;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Shares to the given platforms, or with none given to every registered platform through the
 * chooser.
 */
public class ShareDispatcher {

    public static void share(Activity activity, ShareContent content, ShareListener listener, ArrayList<ShareType> platforms) {
        if (platforms == null) {
            ShareSdkManager.share(activity, content, (ArrayList<IAuthInfo>) null, listener);
        } else {
            ShareSdkManager.shareToPlatforms(activity, content, platforms, listener);
        }
    }
}
