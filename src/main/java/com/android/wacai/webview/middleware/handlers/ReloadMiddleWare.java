/*
 * Answers a web page's file chooser request with a list dialog of four capture or pick options.
 * The camera entries request the camera permission and the gallery entries request the storage
 * permissions through RxPermissions. Once permission is granted, launchCapture starts the chosen
 * CaptureHandler's intent through RxActivityResult and hands the resolved Uri, or null, to the
 * WebView callback. Paths that end without a file, such as a denied permission, a failed launch, a
 * non-OK result or dismissing the list, pass null so the request is still answered.
 */
package com.android.wacai.webview.middleware.handlers;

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
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.helper.OnNextSubscriber;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.NoOpMiddleWare;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.wacai.webview.middleware.capture.CaptureHandler;
import com.android.wacai.webview.middleware.capture.ImageCaptureHandler;
import com.android.wacai.webview.middleware.capture.ImagePickHandler;
import com.android.wacai.webview.middleware.capture.VideoCaptureHandler;
import com.android.wacai.webview.middleware.capture.VideoPickHandler;
import com.android.wacai.webview.utils.CaptureUtils;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.sdk.ui.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ReloadMiddleWare extends NoOpMiddleWare {

    @Override
    public void onFileChooser(final WebViewContext webViewContext, final ValueCallback callback,
            Stop stop, Next next) {
        // The dialog is built on the container's context, while the labels and toasts use the SDK
        // context.
        ListDialog dialog = new ListDialog(webViewContext.getContainer().getContext());
        final Context context = SdkManager.getInstance().getContext();
        List<String> strings = new ArrayList<>();
        // List order fixes the positions used below: 0 records video, 1 takes a photo, 2 picks a
        // video and 3 picks an image.
        strings.add(context.getString(R.string.webv_item_video));
        strings.add(context.getString(R.string.webv_item_camera));
        strings.add(context.getString(R.string.webv_item_gallery_video));
        strings.add(context.getString(R.string.webv_item_gallery_pic));
        dialog.setItems(strings);
        // A one-element array lets the anonymous listeners set and read the flag. It tells the
        // dismiss listener whether an item has already taken over the callback.
        final boolean[] itemChosen = {false};
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Set before the permission request, so a dismiss that follows the click does not
                // answer null while the request is still pending.
                itemChosen[0] = true;
                // the first two items need the camera, the others read from the gallery
                if (position == 0 || position == 1) {
                    // Each request is bound to the web view's Android context, and the subscriber
                    // gets one Boolean for the whole request.
                    new com.tbruyelle.rxpermissions.RxPermissions(webViewContext.getWebView().getAndroidContext())
                            .request(new String[]{Manifest.permission.CAMERA})
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        if (position == 0) {
                                            launchCapture(webViewContext, callback,
                                                    new VideoCaptureHandler(), new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            Toast.makeText(context,
                                                                    R.string.webv_open_camera_failed,
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                        } else if (position == 1) {
                                            launchCapture(webViewContext, callback,
                                                    new ImageCaptureHandler(), new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            Toast.makeText(context,
                                                                    R.string.webv_open_camera_failed,
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                        }
                                    } else {
                                        // A denied permission still answers the chooser with null
                                        // after the toast, so the page is not left waiting.
                                        Toast.makeText(context, R.string.webv_request_permission,
                                                Toast.LENGTH_SHORT).show();
                                        callback.onReceiveValue(null);
                                    }
                                }
                            });

                } else {
                    // For the two storage permissions, the Boolean is true only when both are
                    // granted.
                    new com.tbruyelle.rxpermissions.RxPermissions(webViewContext.getWebView().getAndroidContext())
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        if (position == 2) {
                                            launchCapture(webViewContext, callback,
                                                    new VideoPickHandler(), new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            Toast.makeText(context,
                                                                    R.string.webv_open_gallery_video_failed,
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                        } else if (position == 3) {
                                            launchCapture(webViewContext, callback,
                                                    new ImagePickHandler(), new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            Toast.makeText(context,
                                                                    R.string.webv_open_gallery_failed,
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                        }
                                    } else {
                                        Toast.makeText(context, R.string.webv_request_permission,
                                                Toast.LENGTH_SHORT).show();
                                        callback.onReceiveValue(null);
                                    }
                                }
                            });
                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing after an item was chosen must not answer again, because the chosen
                // path answers the callback itself.
                if (!itemChosen[0]) {
                    callback.onReceiveValue(null);
                }
            }
        });
        dialog.show();
        // The chain stops here because this middleware owns the callback from now on, and later
        // middlewares must not answer it too.
        stop.stop();
    }

    /**
     * Shared by all four items. The handler supplies the intent and turns the returned data into a
     * Uri, and errorHandler shows the item's own failure toast.
     */
    private void launchCapture(final WebViewContext webViewContext, final ValueCallback<Uri> callback,
            final CaptureHandler handler, final Action1<Throwable> errorHandler) {
        // When canCapture is false, the callback gets null and no error toast is shown.
        if (!CaptureUtils.canCapture(SdkManager.getInstance().getContext())) {
            callback.onReceiveValue(null);
            return;
        }


        // RxActivityResult starts the intent from the web view's Android context and emits the
        // result once the activity returns.
        rx_activity_result.RxActivityResult.on(webViewContext.getWebView().getAndroidContext())
                .startIntent(handler.captureIntent())
                .subscribe(new OnNextSubscriber() {

                    @Override
                    public void onNext(Object result) {
                        // The library emits a Result of Activity, which is cast here before
                        // handling.
                        handleResult((rx_activity_result.Result<Activity>) result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A launch failure still answers the page with null before the item's
                        // toast reports it.
                        callback.onReceiveValue(null);
                        errorHandler.call(e);
                    }

                    public void handleResult(rx_activity_result.Result<Activity> activityResultResult) {
                        // Any result other than RESULT_OK, such as the user backing out with
                        // RESULT_CANCELED, answers null.
                        if (activityResultResult.resultCode() != Activity.RESULT_OK) {
                            callback.onReceiveValue(null);
                            return;
                        }

                        // The handler decides how the returned data maps to a Uri, and its value,
                        // possibly null, goes to the page unchanged.
                        Uri resultUri = handler.resolveResultUri(activityResultResult.data());
                        callback.onReceiveValue(resultUri);
                    }
                });
    }
}
