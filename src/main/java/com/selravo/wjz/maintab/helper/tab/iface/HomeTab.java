/*
 * Supplies the bottom tabs, and builds tab items from tab info records, handing them back through
 * an OnTabsCallbck rather than as a return value.
 */
package com.selravo.wjz.maintab.helper.tab.iface;

import android.graphics.Color;

import com.selravo.wjz.maintab.helper.tab.data.HomeTabInfo;

import java.util.List;

/**
 * Description:HomeTab
 * <p/>
 */
public interface HomeTab {

    /**
     * Parsed once, when the interface is initialised.
     */
    public static final int GRAY_COLOR = Color.parseColor("#929292");

    public List<ITab> getTabs();

    public void getHomeTabs(List<HomeTabInfo> bottomTabInfos, final OnTabsCallbck callbck);

}
