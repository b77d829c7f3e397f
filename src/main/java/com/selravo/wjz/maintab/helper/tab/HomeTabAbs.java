/*
 * Base class for HomeTab implementations. It keeps the Context that subclasses build views with
 * and offers createTab, which makes the round-style tab item used for the centre add button.
 */
package com.selravo.wjz.maintab.helper.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.selravo.pagerbottomtabstrip.item.BaseTabItem;
import com.selravo.wjz.maintab.helper.tab.iface.HomeTab;
import com.selravo.wjz.maintab.widget.SpecialTabRound;

public abstract class HomeTabAbs implements HomeTab {

    protected Context context;

    public HomeTabAbs(Context context){
        this.context=context;
    }

    /**
     * Text starts in the TEXT_DEFAULT_COLOR constant inherited from HomeTab; checkedColor is used
     * both for initialize and as the checked text colour.
     */
    protected BaseTabItem createTab(Drawable defaultDrawable,Drawable selectedDrawable,
                                    String title,int checkedColor){
        SpecialTabRound baseTab=new SpecialTabRound(context);
        baseTab.initialize(defaultDrawable,selectedDrawable,title,checkedColor);
        baseTab.setTextDefaultColor(TEXT_DEFAULT_COLOR);
        baseTab.setTextCheckedColor(checkedColor);
        return baseTab;
    }

}
