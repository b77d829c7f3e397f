/*
 * Base for share channels. share stores the content and prepares local image files off the main
 * thread. It then hands them to the subclass's publish and feeds that result to the subscriber
 * held by SubscriberHolder. A progress dialog is shown while images are prepared and is dismissed
 * once publish is started or preparation fails. The stored content stays readable through
 * getShareInfo so publish can read titles and paths.
 */
package com.soltabex.share.auth;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.ShareContent;
import com.soltabex.share.SubscriberHolder;
import com.soltabex.share.ui.ShareProgressDialog;
import com.soltabex.share.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class ShareAuth implements IAuth {
    private IAuthInfo authInfo;
    private Activity activity;
    private ShareContent shareInfo;

    public ShareAuth(Activity activity, IAuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    protected IAuthInfo getAuthInfo() {
        return authInfo;
    }

    protected Activity getActivity() {
        return activity;
    }

    public ShareContent getShareInfo() {
        return shareInfo;
    }

    /**
     * Final so every channel goes through image preparation; shareInfo is stored before
     * fetchImages because publish reads it back.
     */
    @Override
    public final void share(ShareContent shareInfo) {
        this.shareInfo = shareInfo;
        fetchImages(shareInfo);
    }

    /**
     * Created lazily on the first share and reused by later shares on this instance.
     */
    private Dialog dialog;

    private void fetchImages(ShareContent shareInfo) {
        Observable.just(shareInfo).map(new Func1<ShareContent, List<String>>() {
            @Override
            public List<String> call(ShareContent shareContent) {
                List<String> images = new ArrayList<String>();
                // The content's url is used as the logo image. An empty one falls back to the
                // bundled share_logo.png asset, an http or https link is downloaded, and anything
                // else is kept as a local path.
                String shareLogo = shareContent.getUrl();
                if (TextUtils.isEmpty(shareLogo)) {
                    shareLogo = ShareUtil.copyAsset(activity, "share_logo.png");
                } else if (shareLogo.startsWith("http://") || shareLogo.startsWith("https://")) {
                    String filePath = ShareUtil.getPhotoDir(activity) + "/" + shareLogo.substring(Math.min(shareLogo.length(), shareLogo.lastIndexOf("/") + 1));
                    if (ShareUtil.downloadFile(shareLogo, filePath)) {
                        shareLogo = filePath;
                    } else {
                        shareLogo = ShareUtil.copyAsset(activity, "share_logo.png");
                    }
                }
                images.add(shareLogo);

                // A mini-program image is added only when it is an http or https link that
                // downloads; local paths and failed downloads are dropped, so the list holds one
                // or two entries.
                if (shareContent.getMiniProgram() != null && shareContent.getMiniProgram().programImagePath != null) {
                    String path = shareContent.getMiniProgram().programImagePath;
                    if (path.startsWith("http://") || path.startsWith("https://")) {
                        String filePath = ShareUtil.getPhotoDir(activity) + "/" + path.substring(Math.min(path.length(), path.lastIndexOf("/") + 1));
                        if (ShareUtil.downloadFile(path, filePath)) {
                            images.add(filePath);
                        }
                    }
                }


                return images;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Subscriber<? super AuthResult> subscriber = SubscriberHolder.getInstance().takeAuthSubscriber();
                        if (subscriber != null) {
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        dispatch(strings);
                    }

                    // publish runs only if a subscriber is held; otherwise the images are
                    // discarded, and the dialog is closed either way.
                    public void dispatch(List<String> strings) {
                        Subscriber<? super AuthResult> subscriber = SubscriberHolder.getInstance().takeAuthSubscriber();
                        if (subscriber != null) {
                            publish(strings).subscribe(subscriber);
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    // onStart runs on the thread that called share, before the io work starts, and
                    // skips showing the dialog when the activity is finishing.
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (dialog == null)
                            dialog = new ShareProgressDialog(activity);
                        if (!activity.isFinishing() && !dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                });
    }

    protected abstract Observable<AuthResult> publish(List<String> strings);
}
