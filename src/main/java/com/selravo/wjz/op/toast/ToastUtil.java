/*
 * Shows short, centered toasts with a custom layout and clears them after a delay. A lazily
 * created singleton holds every toast shown so far plus one Handler. Each showToast call adds its
 * toast and schedules a cancel of the whole list.
 */
package com.selravo.wjz.op.toast;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.selravo.wjz.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * info: toast 工具类
 */

public class ToastUtil {

    //util
    private static ToastUtil instance;
    private List<Toast> toasts = new ArrayList<>();
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that first calls
     * ensureInstance, and that thread must have one.
     */
    private Handler handler = new Handler();

    public static void ensureInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
    }

    private static List<Toast> getToasts() {
        ensureInstance();
        return instance.toasts;
    }

    private static Handler getHandler() {
        ensureInstance();
        return instance.handler;
    }

    //toast
    private static Toast createToast(Context context, CharSequence message) {
        TextView toastMessage = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_toast_message, null);
        toastMessage.setText(message);
        final Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastMessage);
        return toast;
    }


    public static void showToast(Context context, CharSequence message, long... delay) {
        ensureInstance();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Toast toast = createToast(context, message);
        toast.show();
        getToasts().add(toast);
        // The default is 1400 ms, and only the first optional delay is used. Every timer cancels
        // all listed toasts, so toast A shown at 0 and toast B shown at 1000 both disappear at
        // 1400.
        long time = 1400;
        if (delay != null && delay.length > 0) {
            time = delay[0];
        }
        getHandler().postDelayed(() -> cancelAllToasts(), time);
    }

    private static void cancelAllToasts() {
        Iterator<Toast> iterator = getToasts().iterator();
        while (iterator.hasNext()) {
            try {
                iterator.next().cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removed even when cancel throws, so a failing toast is not retried.
            iterator.remove();
        }

    }

}
