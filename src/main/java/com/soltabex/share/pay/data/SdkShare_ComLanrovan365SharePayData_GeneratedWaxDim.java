/*
 * Registers WxAuthInfo, RepayInfo and PayResult by class name with the WaxDim base under one
 * shared WaxInfo; init is given 3, the number of registrations, and @Keep keeps the class through
 * shrinking.
 */
package com.soltabex.share.pay.data;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComLanrovan365SharePayData_GeneratedWaxDim extends WaxDim 
{
  public SdkShare_ComLanrovan365SharePayData_GeneratedWaxDim() 
  {
    super.init(3);
    WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");
    registerWaxDim(com.soltabex.share.pay.data.WxAuthInfo.class.getName(), waxInfo);
    registerWaxDim(com.soltabex.share.pay.data.RepayInfo.class.getName(), waxInfo);
    registerWaxDim(com.soltabex.share.pay.data.PayResult.class.getName(), waxInfo);
  }
}
