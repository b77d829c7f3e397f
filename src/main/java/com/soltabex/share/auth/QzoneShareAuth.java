/*
 * Shares to Qzone through the inherited tencent client: publish packs the share info's title,
 * optional summary, optional target URL and the first image path into a Bundle, then calls
 * shareToQzone with a QqAuthListener wrapping the subscriber. Nothing runs until the Observable is
 * subscribed.
 */
package com.soltabex.share.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.R;
import com.soltabex.share.SubscriberHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class QzoneShareAuth extends QqAuth {
    public QzoneShareAuth(Activity activity, IAuthInfo authInfo) {
        super(activity, authInfo);
    }

    @Override
    protected Observable<AuthResult> publish(final List<String> imageList) {
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                final String summary = getShareInfo().getText();

                params.putString("title", getShareInfo().getTitle());
                // Summary and target URL are put only when non-null, so the Bundle lacks those
                // keys instead of holding null.
                if (summary != null) {
                    params.putString("summary", summary);
                }

                final String targetUrl = getShareInfo().getUrl();
                if (targetUrl != null) {
                    params.putString("targetUrl", targetUrl);
                }
                // 图片路径
                String path = imageList.get(0);
                if (!TextUtils.isEmpty(path)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(path);
                    params.putStringArrayList("imageUrl", list);
                }


                // Without a client the subscriber gets an error with the localized parameter
                // message and is never registered in SubscriberHolder.
                if (tencent == null) {
                    subscriber.onError(new Throwable(getActivity().getResources().getString(R.string.cs_error_parameter_message)));
                    return;
                }
                SubscriberHolder.getInstance().setAuthSubscriber(subscriber);
                tencent.shareToQzone(getActivity(), params, new QqAuthListener(subscriber));

            }
        });
    }
}
