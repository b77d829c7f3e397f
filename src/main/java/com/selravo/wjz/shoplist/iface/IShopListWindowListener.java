/*
 * Declares the callbacks through which shop list logic drives its screen. They cover clearing
 * input, showing network errors with an optional toast, refreshing after loads and saves, loading
 * and end states, budget clicks, toasts, scrolling to an index, and navigation carrying a
 * RespText2Bill.
 */
package com.selravo.wjz.shoplist.iface;

import com.selravo.wjz.api.model.RespText2Bill;

public interface IShopListWindowListener {

    /**
     * 清空数据
     */
    void clearInput();

    /**
     * 显示网络错误UI
     */
    void netError(boolean visible, boolean showToast);

    /**
     * 通知界面显示
     */
    void notifyDataChanged();

    /**
     * 保存后通知数据变化
     */
    void notifyDataChanedWhenSave();

    /**
     * 跳转界面
     */
    void toHandAccountActivity(RespText2Bill data);

    /**
     * 开始加载
     */
    void startLoading(boolean isFromNet);

    /**
     * 停止加载
     */
    void stopLoading();

    /**
     * 设置加载中状态
     */
    void setLoading();

    /**
     * 设置加载结束状态
     */
    void setEnd();

    void onSetBudgetClick();

    void showToast(String msg);

    void scrollToPosition(int index);
}
