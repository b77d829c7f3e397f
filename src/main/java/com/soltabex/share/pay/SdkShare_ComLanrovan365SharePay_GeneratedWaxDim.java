/*
 * Registers the class names of the five pay-package types (both interfaces, PayManager, WXPARAMS
 * and WxPayClient) with the WaxDim base, all sharing one WaxInfo; the init argument, 5, equals the
 * number of registrations.
 */
package com.soltabex.share.pay;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComLanrovan365SharePay_GeneratedWaxDim extends WaxDim 
{
  public SdkShare_ComLanrovan365SharePay_GeneratedWaxDim() 
  {
    super.init(5);
    WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");
    registerWaxDim(com.soltabex.share.pay.IPayListener.class.getName(), waxInfo);
    registerWaxDim(com.soltabex.share.pay.IRePayInfo.class.getName(), waxInfo);
    registerWaxDim(com.soltabex.share.pay.PayManager.class.getName(), waxInfo);
    registerWaxDim(com.soltabex.share.pay.WXPARAMS.class.getName(), waxInfo);
    registerWaxDim(com.soltabex.share.pay.WxPayClient.class.getName(), waxInfo);
  }
}
