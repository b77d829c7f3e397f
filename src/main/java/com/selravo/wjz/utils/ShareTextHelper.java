/*
 * Supplies the share title, content and link. Each is read from preferences into a static cache,
 * and falls back to a string resource or ApiUrls.whatWjzIndexUrl when nothing is stored.
 */
package com.selravo.wjz.utils;

import android.content.Context;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiUrls;

public class ShareTextHelper {

    private static String shareTitle;
    private static String shareContent;
    private static String shareLink;

    public static String getShareTitle(Context context) {
        // An empty cached value triggers a fresh preference read on every call, so a value stored
        // later is picked up; once the value is non-empty it is never read again.
        if (StringUtil.isEmpty(shareTitle)) {
            String title = new PreferenceHelper(MyApplication.getInstance().getAppContext()).getValue("share_app_title", "");
            shareTitle = title;
        }

        // The context is only needed for the resource fallback.
        return StringUtil.isNotEmpty(shareTitle) ? shareTitle : context.getString(R.string.share_title);
    }

    public static String getShareLink() {
        if (StringUtil.isEmpty(shareLink)) {
            String link = new PreferenceHelper(MyApplication.getInstance().getAppContext()).getValue("share_app_link", "");
            shareLink = link;
        }

        return StringUtil.isNotEmpty(shareLink) ? shareLink : ApiUrls.whatWjzIndexUrl;
    }

    public static String getShareContent(Context context) {
        if (StringUtil.isEmpty(shareContent)) {
            String title = new PreferenceHelper(MyApplication.getInstance().getAppContext()).getValue("share_app_content", "");
            shareContent = title;
        }

        return StringUtil.isNotEmpty(shareContent) ? shareContent : context.getString(R.string.share_app_txt);
    }

}
