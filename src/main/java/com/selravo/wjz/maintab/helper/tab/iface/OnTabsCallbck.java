/*
 * Receives the list of tab items built by HomeTab.getHomeTabs.
 */
package com.selravo.wjz.maintab.helper.tab.iface;

import com.selravo.pagerbottomtabstrip.item.BaseTabItem;

import java.util.List;

/**
 * Description:Tab获取回调
 * <p/>
 */
public interface OnTabsCallbck {
    void onTabsCallback(List<BaseTabItem> tabItems);
}
