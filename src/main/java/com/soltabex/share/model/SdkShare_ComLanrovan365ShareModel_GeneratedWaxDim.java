/*
 * Registers ShareAuthInfo's class name with the WaxDim base under one WaxInfo for the sdk-share
 * module; init gets 1, matching the single registration, and @Keep keeps the class through
 * shrinking.
 */
package com.soltabex.share.model;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComLanrovan365ShareModel_GeneratedWaxDim extends WaxDim 
{
  public SdkShare_ComLanrovan365ShareModel_GeneratedWaxDim() 
  {
    super.init(1);
    WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");
    registerWaxDim(com.soltabex.share.model.ShareAuthInfo.class.getName(), waxInfo);
  }
}
