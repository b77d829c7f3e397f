/*
 * Supplies the WxAuthInfo that PayManager and WxPayClient read for each payment.
 */
package com.soltabex.share.pay;

import com.soltabex.share.pay.data.WxAuthInfo;

public interface IRePayInfo {
    WxAuthInfo getAuthInfo();
}
