/*
 * Shows text toasts at the bottom or the center of the screen, using one shared instance and the
 * application context held by AppDataHolder. Each call cancels the toast still on screen before
 * showing a new one, so messages replace each other rather than queue.
 */
package com.selravo.wjz.basicres.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.selravo.wjz.basiclib.api.holder.AppDataHolder;
import com.selravo.wjz.basicres.R;
import com.lanrovan.wjz.tool.StringUtils;

/**
 * 文字提示框
 */
public class ToastHelper {

    /**
     * Created eagerly when the class loads.
     */
    private static ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance()
    {
        return instance;
    }

    private TextView textView;

    private Toast toast;

    private ToastHelper()
    {
    }

    /**
     * 中间显示
     * @param message
     */
    public void showCenter(String message)
    {
        showCenter(message , 0);
    }

    public void showBottom(String message)
    {
        showBottom(message , 0);
    }

    /**
     * 底部显示
     * @param message
     * @param duration
     */
    public void showBottom(String message , int duration)
    {
        // Null or empty messages are dropped without touching the current toast.
        if (StringUtils.isEmpty(message)) {
            return;
        }
        dismiss();
        textView = (TextView) LayoutInflater.from(AppDataHolder.getInstance().getAppContext()).inflate(R.layout.layout_toast_message, null);
        textView.setText(message);
        // dismiss has just cleared toast, so a new Toast is built on each call.
        if (toast == null) {
            toast = new Toast(AppDataHolder.getInstance().getAppContext());
        }
        // Offsets are in pixels, here 150 above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        // 0 maps to LENGTH_SHORT. Any other value is passed straight to setDuration, so pass
        // Toast.LENGTH_LONG for a long toast.
        if (duration == 0)
        {
            toast.setDuration(Toast.LENGTH_SHORT);
        }else {
            toast.setDuration(duration);
        }
        toast.setView(textView);
        toast.show();
    }

    /**
     * 屏幕中间显示
     * @param message
     * @param duration
     */
    public void showCenter(String message , int duration)
    {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        dismiss();
        textView = (TextView) LayoutInflater.from(AppDataHolder.getInstance().getAppContext()).inflate(R.layout.layout_toast_message, null);
        textView.setText(message);
        if (toast == null) {
            toast = new Toast(AppDataHolder.getInstance().getAppContext());
        }
        toast.setGravity(Gravity.CENTER, 0, 10);
        if (duration == 0)
        {
            toast.setDuration(Toast.LENGTH_SHORT);
        }else {
            toast.setDuration(duration);
        }
        toast.setView(textView);
        toast.show();
    }


    /**
     * Works when no toast is showing. Clearing both fields drops the inflated view.
     */
    public void dismiss()
    {
        if (null != toast)
        {
            toast.cancel();
        }
        toast = null;
        textView = null;
    }
}
