/*
 * Told when page data needs to be loaded again.
 */
package com.selravo.wjz.maintab.iface;

/**
 * Description:页面数据需要更新时回调
 * <p/>
 */
public interface TabDataReloadListener {
    void onTabDataReload();
}
