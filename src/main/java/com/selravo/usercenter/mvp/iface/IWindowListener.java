package com.selravo.usercenter.mvp.iface;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.selravo.usercenter.data.viewmodel.BaseItemVM;

/**
 * Callbacks that user-center window items raise to their host. The deposit methods take a double
 * amount, whereas EditDialogFragment reports a long count of cents.
 */
public interface IWindowListener {
    /**
     * 条目点击
     */
    void onItemClick(BaseItemVM itemVM);


    /**
     * url链接
     */
    void onClick(int type, int budgetId, String linkUrl, String budgetName, int budgetStatus);

    /**
     * 钱账入口点击
     */
    void onStickToAccountClick();

    /**
     * remove window
     */
    void cancleDialog();

    /**
     * load finance
     */
    void loadFinance();

    /**
     * loadUserInfo
     */
    void loadUserInfo();

    /**
     * 卡片数据埋点
     */
    void startSheetCashStatis();

    /**
     * 用户中心悬浮气泡/灰字元素设置为已读
     */
    void setBubbleRead(String logType, String itemType, ObservableField<Integer> statusVM, ObservableBoolean flag);

    /**
     * 更新押金
     */
    void onDepositClick(double deposit);


    /**
     * 链接跳转，检测是否为押金跳转类型
     *
     * @param type       样式
     * @param budgetID   id
     * @param budgetName 标题
     * @param linkUrl    url
     * @param position   position
     * @param deposit    金额
     */
    void onDepositLinkUrlClick(int type, int budgetID, String budgetName, String linkUrl, int position, double deposit);

    /**
     * 分享
     */
    void shareToWechat(int shareType);
}
