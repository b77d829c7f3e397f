/*
 * Declares the user-center operations: login, privacy prompt, WeChat sharing, notices, bank list
 * and bubbles. Results for user info, monthly finance, sheet cash statistics and deposit totals
 * arrive through callbacks rather than return values. It also inherits SynListener.
 */
package com.selravo.wjz.componentservice.usercenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.selravo.wjz.componentservice.SynListener;
import com.selravo.wjz.componentservice.usercenter.callback.DepositCallback;
import com.selravo.wjz.componentservice.usercenter.callback.FinanceCallback;
import com.selravo.wjz.componentservice.usercenter.callback.UserInfoCallback;

public interface UserCenterService extends SynListener {
    //登陆
    public void login(Context context);

    public void openView(Context context, String url);

    //显示个人信息保护提示
    public void showPrivacyAgreement(Context context);

    /**
     * 获取用户信息，结果通过回调返回
     *
     * @param callback 获取完成后的回调
     */
    public void getUserInfo(UserInfoCallback callback);

    //分享微信接口
    public void shareWechat(Context context, int sheetConId, Bitmap shareBitmap);

    public void requestActiveNotice(Context context);

    /**
     * Shares FinanceCallback with startSheetCashStatis, so one callback implementation can serve
     * both requests.
     */
    public void getFinancePerMonth(Context context, FinanceCallback callback);

    public void startSheetCashStatis(Context context, FinanceCallback callback);

    public void bubbleVisible(int flag);

    /**
     * 读取银行列表
     */
    void banklist(Context ctx);

    /**
     * 获取存款总额，结果通过回调返回
     */
    public void getDeposit(long bookId, DepositCallback callback);
}
