/*
 * Applies navigation bar changes by building a fresh NavConfig, setting only the fields for one
 * change, and passing it with the host context to NavBar.apply. Fields that are not set keep
 * whatever NavConfig initializes them to.
 */
package com.android.lanrovan.webview.helper;

import com.android.lanrovan.webview.NavBar;
import com.android.lanrovan.webview.NavConfig;
import com.android.lanrovan.webview.WebViewContext;

public class NavBarController {
    private WebViewContext host;
    private NavBar navBar;

    public NavBarController(NavBar navBar, WebViewContext host) {
        this.navBar = navBar;
        this.host = host;
    }

    public void setNavBarVisible() {
        NavConfig config = new NavConfig();
        config.showNavBar = true;
        navBar.apply(host, config);
    }

    public void setNavBarState(boolean show) {
        NavConfig config = new NavConfig();
        config.showNavBar = show;
        // Showing the bar animates and hiding it does not, because animated simply follows the
        // show flag.
        config.animated = show;
        navBar.apply(host, config);
    }

    public void setNavBarStyle(NavConfig.ThemeColor themeColor) {
        NavConfig config = new NavConfig();
        config.theme = themeColor;
        navBar.apply(host, config);
    }
}
