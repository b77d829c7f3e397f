/*
 * Registers twelve classes of this package under one sdk-share WaxInfo. The twelve passed to init
 * equals the number of registerWaxDim calls below, and @Keep keeps the class through code
 * shrinking.
 */
package com.tencent.utils;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentUtils_GeneratedWaxDim extends WaxDim  {
    public SdkShare_ComTencentUtils_GeneratedWaxDim() {
        super.init(12);
        // A single WaxInfo instance is shared by every registration that follows.
        WaxInfo info = new WaxInfo("sdk-share","1.1.7");
        registerWaxDim(ApkExternalInfoTool.class.getName(),info);
        registerWaxDim(AsynLoadImg.class.getName(),info);
        registerWaxDim(AsynLoadImgBack.class.getName(),info);
        registerWaxDim(DataConvert.class.getName(),info);
        registerWaxDim(HttpUtils.class.getName(),info);
        registerWaxDim(OpenConfig.class.getName(),info);
        registerWaxDim(ServerSetting.class.getName(),info);
        registerWaxDim(SystemUtils.class.getName(),info);
        registerWaxDim(TemporaryStorage.class.getName(),info);
        registerWaxDim(Util.class.getName(),info);
        registerWaxDim(ZipLong.class.getName(),info);
        registerWaxDim(ZipShort.class.getName(),info);
    }
}
