package com.selravo.wjz.agreement;

import android.app.Dialog;

public interface AgreementDialogOnClicked {
    /**
     * 点击左或右button的处理，-2左，-1右
     * @param dialog
     * @param which  @{-2左，-1右}
     */
    void onClick(final Dialog dialog, final int which );

    /**
     * 用户通知查看隐私政策点击跳转事件
     */
    void onOpenClick();

}
