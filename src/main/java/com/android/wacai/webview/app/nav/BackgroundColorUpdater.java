/*
 * Feeds each frame of a background color animation into the navigation bar, together with a
 * status-bar style value fixed when the listener is created.
 */
package com.android.wacai.webview.app.nav;

import android.animation.ValueAnimator;

final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    private final NavBarImpl navBar;

    private final int color;

    private BackgroundColorUpdater(NavBarImpl navBar, int color) {
        this.navBar = navBar;
        this.color = color;
    }

    public static ValueAnimator.AnimatorUpdateListener create(NavBarImpl navBar, int color) {
        return new BackgroundColorUpdater(navBar, color);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Expects Integer animated values; NavBarImpl builds the animator from int colors.
        navBar.applyBackgroundColor((Integer) animation.getAnimatedValue(), color);
    }
}
