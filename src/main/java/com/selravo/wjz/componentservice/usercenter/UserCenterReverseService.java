package com.selravo.wjz.componentservice.usercenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.selravo.wjz.componentservice.SheetChangeComponentListener;

/**
 * Extends SheetChangeComponentListener, so ServiceRegistry.notifySheetChange reaches it once it is
 * registered under a non-empty path. The no-argument startSheetCashStatis here is separate from
 * the callback overload in UserCenterService.
 */
public interface UserCenterReverseService extends SheetChangeComponentListener {
    Fragment getUserCenterFragment();

    /**
     * 通知消息提示点的显示状态
     */
    public void notifyNoticePointVisible(long noticeId, boolean visibility);

    /**
     * 为「我的」添加气泡
     *
     * @param key         气泡的 key
     * @param bubbleText  气泡文本
     */
    public void addBubble(String key, String bubbleText);

    /**
     * 为「我的」移除气泡
     *
     * @param key 气泡的 key
     */
    public void removeBubble(String key, String bubbleText);

    /**
     * 清空全部气泡
     */
    public void clearBubble();

    public void requestViewData();

    /**
     * 存款变化时刷新
     */
    public void refreshWhenDepositChanged();

    /**
     * 查询该气泡是否已读
     *
     * @param key 气泡的 key
     */
    public boolean bubbleReaded(Context context, String key);

    /**
     * 用户改变个人信息后，刷新展示的个人信息
     */
    public void notifyUserInfoChanged();

    /**
     * sheetCash数据统计入口方法
     */
    public void startSheetCashStatis();
}
