/*
 * Handles a click on the close button. A custom close check registered on the bar may consume the
 * click; otherwise the host Activity, found through the bar's context, is finished.
 */
package com.android.wacai.webview.app.nav;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private final NavBarImpl navBar;

    private CloseClickListener(NavBarImpl navBar) {
        this.navBar = navBar;
    }

    public static View.OnClickListener create(NavBarImpl navBar) {
        return new CloseClickListener(navBar);
    }

    @Override
    public void onClick(View v) {
            if (navBar.closeCheck != null && navBar.closeCheck.call()) {
                return;
            }

            Activity activity = navBar.getActivity(navBar.getContext());
            if (activity != null) {
                activity.finish();
            }
    }
}
