/*
 * Turns a click on the navigation bar's back area into the host Activity's back press. The
 * Activity is found through the bar's context, and the click does nothing when none is found.
 */
package com.android.wacai.webview.app.nav;

import android.app.Activity;
import android.view.View;

final class BackPressClickListener implements View.OnClickListener {

    private final NavBarImpl navBar;

    private BackPressClickListener(NavBarImpl navBar) {
        this.navBar = navBar;
    }

    public static View.OnClickListener create(NavBarImpl navBar) {
        return new BackPressClickListener(navBar);
    }

    @Override
    public void onClick(View v) {
        Activity activity = navBar.getActivity(navBar.getContext());
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
