/*
 * Registers six classes of this package, all sharing one sdk-share WaxInfo. The six passed to init
 * matches the registration count, and @Keep keeps the class through code shrinking.
 */
package com.tencent.weiyun;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentWeiyun_GeneratedWaxDim extends WaxDim  {
    public SdkShare_ComTencentWeiyun_GeneratedWaxDim() {
        super.init(6);
        WaxInfo info = new WaxInfo("sdk-share","1.1.7");
        registerWaxDim(FileManager.class.getName(),info);
        registerWaxDim(IDownLoadFileCallBack.class.getName(),info);
        registerWaxDim(IGetFileListListener.class.getName(),info);
        registerWaxDim(IUploadFileCallBack.class.getName(),info);
        registerWaxDim(RecordManager.class.getName(),info);
        registerWaxDim(WeiyunFile.class.getName(),info);
    }
}
