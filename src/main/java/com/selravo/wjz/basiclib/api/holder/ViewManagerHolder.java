/*
 * Singleton that forwards activity stack bookkeeping to a ViewManagerListener: push registers an
 * activity, pop removes it through the listener's popWithoutFinish, and getActivity looks one up
 * by name. Every call is a no-op, or returns null, while no listener is set.
 */
package com.selravo.wjz.basiclib.api.holder;

import android.app.Activity;
import android.text.TextUtils;

import com.selravo.wjz.basiclib.api.dataface.ViewManagerListener;

public class ViewManagerHolder {

    private static volatile ViewManagerHolder instance;

    private ViewManagerListener listener;

    public void setListener(ViewManagerListener listener) {
        this.listener = listener;
    }

    public static ViewManagerHolder getInstance() {
        if (instance == null) {
            synchronized (ViewManagerHolder.class) {
                if (instance == null) {
                    instance = new ViewManagerHolder();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        if (listener != null) {
            listener.push(activity);
        }
    }

    public void pop(Activity activity) {
        if (listener != null) {
            listener.popWithoutFinish(activity);
        }
    }

    public Activity getActivity(String name) {
        // An empty or null name returns null without consulting the listener.
        if (listener == null || TextUtils.isEmpty(name)) {
            return null;
        }

        return listener.getActivity(name);
    }
}
