/*
 * Answers a page's file chooser request with a four-item sheet: record video, take a photo, pick a
 * video from the gallery, pick an image from the gallery. Picking an item requests storage and
 * camera permissions. It then starts the matching selector's intent for a result and passes the
 * parsed Uri to the WebView callback, or null on denial, cancel, unavailability or error. A
 * one-slot boolean array shared by the click and dismiss listeners records that a pick happened,
 * so closing the sheet answers null only when nothing was chosen.
 */
package com.android.wacai.webview.middleware.internal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.wacai.webview.R;
import com.android.lanrovan.webview.WacWebViewContext;
import com.android.wacai.webview.helper.SimpleSubscriber;
import com.android.wacai.webview.middleware.LifeCycleMiddleWareEx;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.wacai.webview.middleware.internal.selector.CameraImageSelector;
import com.android.wacai.webview.middleware.internal.selector.GalleryPicSelector;
import com.android.wacai.webview.middleware.internal.selector.GalleryVideoSelector;
import com.android.wacai.webview.middleware.internal.selector.IRepoSelector;
import com.android.wacai.webview.middleware.internal.selector.VideoSelector;
import com.android.wacai.webview.utils.WvSysUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.sdk.ui.dialog.UIOSStyleListDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * FileChooser逻辑的处理
 */
public class OpenFileChooseMiddleWare extends LifeCycleMiddleWareEx {

    @Override
    public void onShowFileChooser(WacWebViewContext context, ValueCallback callback, Stop stop, Next next) {
        UIOSStyleListDialog dialog = new UIOSStyleListDialog(context.getWebView().getContext());
        Context appContext = SdkManager.getInstance().getContext();
        List<String> list = new ArrayList<>();
        list.add(appContext.getString(R.string.webv_item_video));
        list.add(appContext.getString(R.string.webv_item_camera));
        list.add(appContext.getString(R.string.webv_item_gallery_video));
        list.add(appContext.getString(R.string.webv_item_gallery_pic));
        dialog.setItems(list);
        // This is an array rather than a local boolean because both listeners must read and write
        // the same value after this method returns.
        boolean[] hasClicked = new boolean[]{ false };
        dialog.setOnItemClickListener((parent, view, position, id) -> onChooserItemClick(hasClicked, context, callback, appContext, parent, view, position, id));
        dialog.setOnDismissListener(dlg -> onChooserDismissed(hasClicked, callback, dlg));
        dialog.show();
        // The callback is not answered here; the sheet's listeners answer it later.
        stop.stop();
    }

    /*package*/ final void onChooserItemClick(boolean[] alreadyClicked, WacWebViewContext context,
            ValueCallback callback, Context appContext, AdapterView<?> parent,
            View view, int position, long id) {
        // The flag is set first, before the asynchronous permission request, so a dismissal that
        // follows the pick does not also send null.
        alreadyClicked[0] = true;
        RxPermissions rxPermissions = new RxPermissions(context.getHostContext().getAndroidContext());
        // RxPermissions emits a single value that is true only when all three permissions are
        // granted.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    onPermissionResult(position, context, callback, appContext, (Boolean) granted);
                });
    }

    private void onPermissionResult(int position, WacWebViewContext context, ValueCallback callback, Context appContext, Boolean granted) {
        // position follows the list order: 0 records video, 1 takes a photo, 2 picks a gallery
        // video, and any other value, such as 3, picks a gallery image.
        if (granted) {
            // OK
            if (position == 0) {
                // video
                launchSelector(context, callback, new VideoSelector(),
                        e -> showCameraFailure(appContext, e));
            } else if (position == 1) {
                // camera
                launchSelector(context, callback, new CameraImageSelector(),
                        e -> showCameraFailureOnRetry(appContext, e));
            } else if (position == 2) {
                // video from gallery
                launchSelector(context, callback, new GalleryVideoSelector(),
                        e -> showGalleryVideoError(appContext, e));
            } else {
                // image from gallery
                launchSelector(context, callback, new GalleryPicSelector(),
                        e -> showGalleryError(appContext, e));
            }
        } else {
            // Denied
            Toast.makeText(appContext, R.string.webv_request_permission, Toast.LENGTH_SHORT)
                    .show();
            // A null answers the pending request so the page is not left waiting.
            callback.onReceiveValue(null);
        }
    }

    /*package*/ static void showCameraFailure(Context appContext, Throwable e) {
        // The throwable is not used; only a short toast is shown.
        Toast.makeText(appContext, R.string.webv_open_camera_failed, Toast.LENGTH_SHORT)
                .show();
    }

    /*package*/ static void showCameraFailureOnRetry(Context appContext, Throwable e) {
        Toast.makeText(appContext, R.string.webv_open_camera_failed, Toast.LENGTH_SHORT)
                .show();
    }

    /*package*/ static void showGalleryVideoError(Context appContext, Throwable e) {
        Toast.makeText(appContext, R.string.webv_open_gallery_video_failed, Toast.LENGTH_SHORT)
                .show();
    }

    /*package*/ static void showGalleryError(Context appContext, Throwable e) {
        Toast.makeText(appContext, R.string.webv_open_gallery_failed, Toast.LENGTH_SHORT)
                .show();
    }

    /*package*/ static void onChooserDismissed(boolean[] alreadyClicked, ValueCallback callback, DialogInterface dialog) {
        // If nothing was picked, closing the sheet answers null. After a pick, the selector flow
        // answers instead.
        if (!alreadyClicked[0]) {
            callback.onReceiveValue(null);
        }
    }

    private void launchSelector(WacWebViewContext context, ValueCallback<Uri> callback, IRepoSelector selector, Action1<Throwable> failureHandler) {
        // 先来一波安全检查
        if (!WvSysUtils.isAvailable(SdkManager.getInstance().getContext())) {
            callback.onReceiveValue(null);
            return;
        }

        // The activity result comes back through RxActivityResult on the host context. Any result
        // code other than RESULT_OK answers null; otherwise the callback gets the selector's
        // parsed Uri.
        RxActivityResult.on(context.getHostContext().getAndroidContext())
                .startIntent(selector.createIntent())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        handleSelectionResult((Result<Activity>) result);
                    }

                    public void handleSelectionResult(Result<Activity> result) {
                        if (result.resultCode() != Activity.RESULT_OK) {
                            callback.onReceiveValue(null);
                        } else{
                            // The same selector that built the intent reads the returned data.
                            Uri uri = selector.parseResult(result.data());
                            callback.onReceiveValue(uri);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 失败了，直接返回
                        callback.onReceiveValue(null);
                        // The callback is answered first, and then the selector-specific toast is
                        // shown.
                        failureHandler.call(e);
                    }
                });


    }
}
