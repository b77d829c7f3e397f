/*
 * Describes one bottom tab: its two drawables, title, add-tab flag, task id, target URL and name,
 * with only the default drawable settable.
 */
package com.selravo.wjz.maintab.helper.tab.iface;

import android.graphics.drawable.Drawable;

/**
 * Description:ITab
 * <p/>
 */
public interface ITab {

    Drawable getDefaultDrawable();

    Drawable getSelectedDrawable();

    /**
     * Only the unselected drawable is replaced.
     */
    void setAddDefaultDrawable(Drawable newDefaultDrawable);

    String getTitle();

    boolean isAddTab();

    long getTaskId();

    String getTargetUrl();

    String getTabName();
}
