/*
 * Shares the current ShareContent to QQ as a default-type message and tells the subscriber the
 * outcome through QqAuthListener.
 */
package com.soltabex.share.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.R;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class QqShareAuth extends QqAuth {
    public QqShareAuth(Activity activity, IAuthInfo authInfo) {
        super(activity, authInfo);
    }

    @Override
    protected Observable<AuthResult> publish(final List<String> imageUrls) {
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                final Bundle bundle = new Bundle();
                bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                // The QQ title takes the content's text, falling back to a string resource, while
                // the summary takes the content's title.
                String summary = getShareInfo().getTitle();
                String title = getShareInfo().getText();
                if (title != null) {
                    bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                } else {
                    bundle.putString(QQShare.SHARE_TO_QQ_TITLE, getActivity().getString(R.string.cs_shareTitle));
                }
                if (summary != null) {
                    bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
                }
                // The content's image path is used as the link the message opens.
                String targetUrl = getShareInfo().getImagePath();
                if (targetUrl != null) {
                    bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
                }
                // fetchImages always puts the logo path first, so index 0 exists; an empty entry
                // just leaves out the local image.
                String imageUrl = imageUrls.get(0);
                if (!TextUtils.isEmpty(imageUrl)) {
                    bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
                }
                // The bundle is built before this check, but nothing is sent when the SDK instance
                // is missing.
                if (tencent == null) {
                    subscriber.onError(new Throwable(getActivity().getResources().getString(R.string.cs_error_parameter_message)));
                    return;
                }
                tencent.shareToQQ(getActivity(), bundle, new QqAuthListener(subscriber));
            }
        });
    }
}
