/*
 * Holds two bindable flags for the invite QR page: the cannot-scan entry starts shown and the
 * other invite options start hidden.
 */
package com.selravo.wjz.mvp.model;

import android.databinding.ObservableBoolean;

/**
 * 邀请二维码页：先显示"扫不了"的入口，点开后换成其他邀请方式
 */
public class ShareQRCodeModel extends ViewModel {
    public final ObservableBoolean isCanNotScanVisible = new ObservableBoolean(true);
    public final ObservableBoolean isOtherInviteVisible = new ObservableBoolean(false);
}
