/*
 * Fills a WeChat message from the share info: with a URL it becomes a webpage link whose thumbnail
 * is loaded from the first image, otherwise an image object pointing at that path; getScene
 * reports 1 where the mini-program variant reports 0.
 */
package com.soltabex.share.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.soltabex.share.IAuthInfo;

import java.util.List;

public class WeChatShareAuth extends WeChatAuth {
    public WeChatShareAuth(Activity activity, IAuthInfo authInfo) {
        super(activity, authInfo);
    }

    @Override
    protected void fillMessage(WXMediaMessage message, List<String> imageList) {
        String url = getShareInfo().getUrl();   // 分享网页富媒体跳转链接
        // 图片路径
        String path = imageList.get(0);
        if (!TextUtils.isEmpty(url)) {
            WXWebpageObject webPageObject = new WXWebpageObject();
            webPageObject.webpageUrl = url;
            message.mediaObject = webPageObject;
            message.thumbData = loadThumbnail(path, false);
        } else {
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = path;
            message.mediaObject = imageObject;
        }
    }

    @Override
    public int getScene() {
        return 1;
    }
}
