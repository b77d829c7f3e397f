/*
 * Sets up the nav bar of each web page as it is created. The bar is reset, then given the one
 * stored menu button if there is one, and the chain always continues to the next middleware.
 * Callers store a button with applyMenuBtn before a page opens and remove it with clearMenuBtn;
 * the single instance shares that button with every page created in between.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.android.lanrovan.webview.NavBar;
import com.android.lanrovan.webview.NavConfig;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;

import rx.functions.Action1;

/**
 * Sets up the plugin page's nav bar, with the right button the opener asked for (if any).
 */
public class NavBarMiddleWare implements IOnWebViewCreate {

    private static final NavBarMiddleWare instance = new NavBarMiddleWare();

    /**
     * This field is read and written only under this object's lock.
     */
    private NavConfig.NavItem menuBtn;

    public static NavBarMiddleWare getInstance() {
        return instance;
    }

    public NavConfig.NavItem createMenuBtn(@DrawableRes int imageRes, Action1<View> onClick) {
        NavConfig.NavItem item = new NavConfig.NavItem();
        item.imageRes = imageRes;
        item.onClick = onClick;
        return item;
    }

    public synchronized void applyMenuBtn(NavConfig.NavItem menu) {
        this.menuBtn = menu;
    }

    public synchronized void clearMenuBtn() {
        this.menuBtn = null;
    }

    @Override
    public void onWebViewCreate(WebViewContext context, Stop stop, Next next) {
        NavBar navBar = context.getHost().getNavBar();
        navBar.reset();
        NavConfig.NavItem menu;
        synchronized (this) {
            // The field is copied under the lock and used outside it, so a clear that runs at the
            // same time cannot change the button partway through setup.
            menu = menuBtn;
        }
        if (menu != null) {
            NavConfig config = navBar.getOption();
            // The stored button replaces all items in the bar's option, so the bar is given
            // exactly that one item.
            config.items = new NavConfig.NavItem[]{menu};
            navBar.apply(context, config);
        }
        // next is called whether or not a button was set, so the middleware chain always goes on.
        next.next();
    }
}
