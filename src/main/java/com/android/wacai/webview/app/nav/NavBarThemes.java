/*
 * Defines the three color schemes of the navigation bar. Each theme supplies the icon and button
 * text color, the bar background, the title color, and whether a divider shows and in what color.
 * NavBarImpl creates a fresh theme per change and uses the previous theme's background as the
 * start of its color animation.
 */
package com.android.wacai.webview.app.nav;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.android.wacai.webview.R;
import com.lanrovan.lib.common.sdk.SdkManager;

class NavBarThemes {

    interface INavBarTheme {

        @ColorInt
        int foregroundColor();

        @ColorInt
        int backgroundColor();

        @ColorInt
        int titleColor();

        boolean showDivider();

        int dividerColor();
    }

    /**
     * Colored icons and black titles on a white background with a divider; NavBarImpl also gives
     * this theme a nonzero status bar style.
     */
    static class WhiteTheme implements INavBarTheme {

        private int color = Color.parseColor("#0097FF");

        @Override
        public int foregroundColor() {
            return color;
        }

        @Override
        public int backgroundColor() {
            return Color.WHITE;
        }

        @Override
        public int titleColor() {
            return Color.BLACK;
        }

        @Override
        public boolean showDivider() {
            return true;
        }

        /**
         * Read from resources through SdkManager's context on each call, so SdkManager must hold a
         * context whenever a theme is applied.
         */
        @Override
        public int dividerColor() {
            return SdkManager.getInstance().getContext().getResources().getColor(R.color.webv_detail_divider);
        }
    }

    /**
     * Differs from BlueTheme only in background color: white icons and titles, no divider.
     */
    static class RedTheme implements INavBarTheme {

        private int color = Color.parseColor("#d94b40");

        @Override
        public int foregroundColor() {
            return Color.WHITE;
        }

        @Override
        public int backgroundColor() {
            return color;
        }

        @Override
        public int titleColor() {
            return Color.WHITE;
        }

        @Override
        public boolean showDivider() {
            return false;
        }

        @Override
        public int dividerColor() {
            return SdkManager.getInstance().getContext().getResources().getColor(R.color.webv_detail_divider);
        }
    }

    static class BlueTheme implements INavBarTheme {

        private int color = Color.parseColor("#0097FF");

        @Override
        public int foregroundColor() {
            return Color.WHITE;
        }

        @Override
        public int backgroundColor() {
            return color;
        }

        @Override
        public int titleColor() {
            return Color.WHITE;
        }

        @Override
        public boolean showDivider() {
            return false;
        }

        @Override
        public int dividerColor() {
            return SdkManager.getInstance().getContext().getResources().getColor(R.color.webv_detail_divider);
        }
    }

}
