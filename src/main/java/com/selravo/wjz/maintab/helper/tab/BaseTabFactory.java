/*
 * Base for HomeTab implementations. It keeps the Context used to build tab views and provides a
 * helper that creates the round SpecialTabRound item, which DefaultHomeTab uses for its add tab.
 */
package com.selravo.wjz.maintab.helper.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.selravo.pagerbottomtabstrip.item.BaseTabItem;
import com.selravo.wjz.maintab.helper.tab.iface.HomeTab;
import com.selravo.wjz.maintab.widget.SpecialTabRound;

public abstract class BaseTabFactory implements HomeTab {

    protected Context context;

    public BaseTabFactory(Context context) {
        this.context = context;
    }

    /**
     * 创建圆形的tab
     */
    protected BaseTabItem createRoundTabItem(Drawable icon, Drawable selectedIcon, String title, int checkedColor) {
        SpecialTabRound tabItem = new SpecialTabRound(context);
        tabItem.setIconsAndTitle(icon, selectedIcon, title, checkedColor);
        // GRAY_COLOR is taken from the HomeTab interface. Unchecked text stays gray, while checked
        // text uses the color passed in.
        tabItem.setTextDefaultColor(GRAY_COLOR);
        tabItem.setTextCheckedColor(checkedColor);
        return tabItem;
    }

}
