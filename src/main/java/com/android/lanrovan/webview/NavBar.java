package com.android.lanrovan.webview;

import com.android.lanrovan.webview.helper.NavBarController;

import rx.functions.Func0;

/**
 * The web page's title bar. EMPTY stands in where a host has none.
 */
public interface NavBar {

    NavBar EMPTY = new NavBar() {
        private final NavConfig option = new NavConfig();

        @Override
        public void setWebViewContext(WebViewContext context) {
        }

        @Override
        public void setTitle(CharSequence title) {
        }

        @Override
        public NavConfig getOption() {
            return option;
        }

        @Override
        public void setMaintainTitle(String title) {
        }

        @Override
        public boolean isShow() {
            return false;
        }

        @Override
        public NavBarController getHelper() {
            return new NavBarController(this, null);
        }

        @Override
        public void disableImmersiveEffect() {
        }

        @Override
        public void apply(WebViewContext context, NavConfig config) {
        }

        @Override
        public void customCloseAction(Func0<Boolean> func) {
        }

        @Override
        public void reset() {
        }
    };

    void setWebViewContext(WebViewContext context);

    void setTitle(CharSequence title);

    NavConfig getOption();

    /** A title that page titles do not replace. */
    void setMaintainTitle(String title);

    boolean isShow();

    NavBarController getHelper();

    void disableImmersiveEffect();

    void apply(WebViewContext context, NavConfig config);

    /** The function answers true when it handled the close button itself. */
    void customCloseAction(Func0<Boolean> func);

    void reset();
}
