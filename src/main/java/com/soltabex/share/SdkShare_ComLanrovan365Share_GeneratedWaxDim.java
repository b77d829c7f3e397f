/*
 * Registers the fully qualified names of thirteen share module classes with WaxDim when the class
 * is constructed, all against one WaxInfo holding the module name and version string. @Keep keeps
 * the class through code shrinking.
 */
package com.soltabex.share;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComLanrovan365Share_GeneratedWaxDim extends WaxDim {
                    public SdkShare_ComLanrovan365Share_GeneratedWaxDim() {
                        // The argument 13 equals the count of registerWaxDim calls below.
                        super.init(13);
                        // One WaxInfo object is passed to every registration that follows.
                        WaxInfo info = new WaxInfo("sdk-share","1.1.10");
            registerWaxDim(com.soltabex.share.AuthResult.class.getName(),info);
                registerWaxDim(com.soltabex.share.ShareType.class.getName(),info);
                registerWaxDim(com.soltabex.share.ShareMarker.class.getName(),info);
                registerWaxDim(com.soltabex.share.GetMsgFromWexinListener.class.getName(),info);
                registerWaxDim(com.soltabex.share.IAuthInfo.class.getName(),info);
                registerWaxDim(com.soltabex.share.MiniProgramInfo.class.getName(),info);
                registerWaxDim(com.soltabex.share.ShareSdkManager.class.getName(),info);
                registerWaxDim(com.soltabex.share.ShareContent.class.getName(),info);
                registerWaxDim(com.soltabex.share.ShareParams.class.getName(),info);
                registerWaxDim(com.soltabex.share.ShareListener.class.getName(),info);
                registerWaxDim(com.soltabex.share.ShareSdkNeutronService.class.getName(),info);
                registerWaxDim(com.soltabex.share.ShareSubscriber.class.getName(),info);
                registerWaxDim(com.soltabex.share.SubscriberHolder.class.getName(),info);
                }}
