/*
 * Shows one app-wide toast with a custom TextView layout, either near the bottom or at the centre
 * of the screen. The eagerly created singleton holds the current Toast and its message view. Each
 * show first cancels and discards the previous toast, so a new message replaces the old one rather
 * than queueing behind it. Views and toasts are built from the application context taken from
 * MyApplication, not from an activity.
 */
package com.selravo.wjz.ui.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.utils.StringUtil;

public class ToastManager {
	private static ToastManager instance = new ToastManager();
	private Toast toast;
	private TextView messageView;
	public static ToastManager getInstance() {
		return instance;
	}
	private ToastManager() {
	}
	public void showCenterToast(String msg) {
		showToastAtCenter(msg, Toast.LENGTH_SHORT);
	}
	public void showBottomToast(String msg) {
		showToastAtBottom(msg, Toast.LENGTH_SHORT);
	}
	public void showToastAtBottom(String msg, int length) {
		// Messages that StringUtil.isEmpty reports as empty are dropped without touching the toast
		// already on screen.
		if(StringUtil.isEmpty(msg))
			return;
		// cancelToast nulls the field, so the null check below always creates a fresh Toast.
		cancelToast();
		LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance().getAppContext());
		messageView = (TextView) inflater.inflate(R.layout.layout_toast_message, null);
        messageView.setText(msg);
        if(toast == null) {
        	toast = new Toast(MyApplication.getInstance().getAppContext());
        }
        // Placed 150 px up from the bottom edge with no horizontal offset.
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        if(length == 0) {
        	toast.setDuration(Toast.LENGTH_SHORT);
        } else {
        	toast.setDuration(length);
        }
        toast.setView(messageView);
        toast.show();
	}
	
	public void showToastAtCenter(String msg, int length) {
		if(StringUtil.isEmpty(msg))
			return;
		cancelToast();
		LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance().getAppContext());
		messageView = (TextView) inflater.inflate(R.layout.layout_toast_message, null);
        messageView.setText(msg);
        if(toast == null) {
        	toast = new Toast(MyApplication.getInstance().getAppContext());
        }
        // Centred, with a 10 px vertical offset.
        toast.setGravity(Gravity.CENTER, 0, 10);
        if(length == 0) {
        	toast.setDuration(Toast.LENGTH_SHORT);
        } else {
        	toast.setDuration(length);
        }
        toast.setView(messageView);
        toast.show();
	}
	public void cancelToast() {
        if(toast != null)
        	toast.cancel();
        // Clearing both fields lets the next show build a new toast and a new view.
        toast = null;
        messageView = null;
	}
	
	public void showLongToast(String msg) {
		showToastAtCenter(msg, Toast.LENGTH_LONG);
	}
}
