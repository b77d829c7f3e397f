/*
 * BaseFragment implements these for bar item clicks and refresh timing.
 */
package com.selravo.wjz.basicres.base.face;

public interface NavigationBarStatus {
    boolean onItemSelectListener(int itemId);

    boolean needUpdateNavigationBarOnCreate();

    boolean needUpdateNavigationBarOnResume();
}
