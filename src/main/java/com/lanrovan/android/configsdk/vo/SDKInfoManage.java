package com.lanrovan.android.configsdk.vo;

import java.util.List;

/**
 * The wax and module SDKs in the build, with the request params.
 */
public class SDKInfoManage {
    public List<WaxInfo> waxList;
    public List<SdkInfo> modList;
    public BaseParams params;
}
