/*
 * Holds one bottom tab's two drawables, its title, its add-tab flag and, optionally, a name, a
 * target URL and an id. The constructors chain, so every instance gets the drawables, title and
 * flag. Fields that a shorter constructor leaves out stay at their Java defaults: null strings and
 * an id of 0. After construction, only the default drawable can be changed.
 */
package com.selravo.wjz.maintab.helper.tab.data;

import android.graphics.drawable.Drawable;

import com.selravo.wjz.maintab.helper.tab.iface.ITab;

/**
 * Description:Tab
 * <p/>
 */
public class Tab implements ITab{
    private Drawable defaultDrawable;
    private Drawable selectedDrawable;
    private String title;
    private String tabName;
    private String targetUrl;
    /**
     * Fixed at construction; isAddTab returns it unchanged.
     */
    private boolean mIsAddTab;
    /**
     * Stays 0 unless the seven-argument constructor is used; getTaskId returns it.
     */
    private long id;

    public Tab(Drawable defaultDrawable, Drawable selectedDrawable, String title,
               boolean isAddTab){
        this.defaultDrawable = defaultDrawable;
        this.selectedDrawable = selectedDrawable;
        this.title = title;
        this.mIsAddTab = isAddTab;
    }

    /**
     * Adds a tab name only; targetUrl stays null and id stays 0.
     */
    public Tab(Drawable defaultDrawable, Drawable selectedDrawable, String title,
               boolean isAddTab, String tabName) {
        this(defaultDrawable, selectedDrawable, title, isAddTab);
        this.tabName = tabName;
    }

    /**
     * The full form, used when a tab also needs a target URL and an id for reporting.
     */
    public Tab(Drawable defaultDrawable, Drawable selectedDrawable, String title,
               boolean isAddTab, String tabName, String targetUrl, long id) {
        this(defaultDrawable, selectedDrawable, title, isAddTab);
        this.tabName = tabName;
        this.targetUrl = targetUrl;
        this.id = id;
    }

    @Override
    public boolean isAddTab() {
        return mIsAddTab;
    }

    @Override
    public void setAddDefaultDrawable(Drawable newDefaultDrawable) {
        defaultDrawable = newDefaultDrawable;
    }

    @Override
    public Drawable getDefaultDrawable() {
        return defaultDrawable;
    }

    @Override
    public Drawable getSelectedDrawable() {
        return selectedDrawable;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getTaskId() {
        return id;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String getTabName() {
        return tabName;
    }
}
