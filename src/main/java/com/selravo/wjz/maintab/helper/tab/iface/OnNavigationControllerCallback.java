/*
 * Hands back the NavigationController once the bottom navigation has been built.
 */
package com.selravo.wjz.maintab.helper.tab.iface;

import com.selravo.pagerbottomtabstrip.NavigationController;

/**
 * Description:Navigator初始化回调
 * <p/>
 */
public interface OnNavigationControllerCallback {
    void onNavigationControllerGet(NavigationController navigationController);
}
