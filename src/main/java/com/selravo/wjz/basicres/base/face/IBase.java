/*
 * Contract a hosting activity offers its fragments: bar access, permissions, toasts, loading views
 * and lock state. BaseFragment casts its activity to this type.
 */
package com.selravo.wjz.basicres.base.face;

import android.content.Context;

public interface IBase {
    long getLockScreenTime();

    boolean haveLock();

    INavigationBar getNavigationBar();

    /**
     * BaseFragment calls this with itself just before each update on creation or show.
     */
    void setNavigationBarStatus(NavigationBarStatus navigationStatus);

    boolean checkPermission(String permission);

    void setRequestPermissionListener(AbstractBase.RequestPermission listener);

    void requestSystemPermissions(String[] permissions, int requestCode);

    void showToast(String message);

    void showToast(int duration, String message);

    /**
     * 显示加载中的loadingView
     *
     * @param isTransparent 是否有遮罩
     */
    void showLoadingView(boolean isTransparent);

    void hideLoadingView(boolean isTransparent);

    void showLoadingView(boolean isTransparent, String message);

    boolean isLoadingShow();

    Context getContext();
}
