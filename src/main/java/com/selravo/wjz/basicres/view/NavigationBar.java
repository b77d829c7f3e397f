/*
 * Passes the activity's content container (android.R.id.content) to the parent bar, which works
 * from that view.
 */
package com.selravo.wjz.basicres.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.selravo.wjz.ui.InviewNavigationBar;

/**
 * 页面顶部的导航栏：用页面布局里的 toolbar（common_toolbar）
 */
public class NavigationBar extends InviewNavigationBar {

    public NavigationBar(Activity activity) {
        super((ViewGroup) activity.findViewById(android.R.id.content));
    }
}
