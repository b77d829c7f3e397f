package com.selravo.wjz.basiclib.api.dataface;

import android.app.Activity;

/**
 * The app's activity stack as the basic module sees it.
 */
public interface ViewManagerListener {
    void push(Activity activity);

    void popWithoutFinish(Activity activity);

    Activity getActivity(String name);
}
