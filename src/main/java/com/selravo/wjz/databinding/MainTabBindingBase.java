/*
 * Abstract binding base holding four views (a LinearLayout, a PageNavigationView, a RelativeLayout
 * and a NoTouchViewPager) and a bindable TabViewModel that subclass setters assign directly.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravo.pagerbottomtabstrip.PageNavigationView;
import com.selravo.wjz.maintab.adapter.NoTouchViewPager;
import com.selravo.wjz.maintab.viewmodel.TabViewModel;

public abstract class MainTabBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final PageNavigationView bottomTabs;
    @NonNull
    public final RelativeLayout bubbleContainer;
    @NonNull
    public final NoTouchViewPager tabViewPager;
    // variables
    @Bindable
    protected TabViewModel tabViewModel;

    /**
     * Views are taken in field order and stay fixed for the binding's lifetime; localFieldCount
     * goes to ViewDataBinding unchanged.
     */
    protected MainTabBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout rootLayout
        , PageNavigationView bottomTabs
        , RelativeLayout bubbleContainer
        , NoTouchViewPager tabViewPager
        ) {
        super(bindingComponent, root, localFieldCount);

        this.rootLayout = rootLayout;
        this.bottomTabs = bottomTabs;
        this.bubbleContainer = bubbleContainer;
        this.tabViewPager = tabViewPager;
    }
}
