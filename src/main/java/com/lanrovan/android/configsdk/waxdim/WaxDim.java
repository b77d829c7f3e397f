package com.lanrovan.android.configsdk.waxdim;

import com.lanrovan.android.configsdk.vo.WaxInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the generated descriptors: which wax each class of a package belongs to.
 */
public class WaxDim {
    private Map<String, WaxInfo> waxInfoMap = new HashMap<>();

    protected void init(int size) {
        waxInfoMap = new HashMap<>(Math.max(size, 1) * 2);
    }

    protected void registerWaxDim(String className, WaxInfo info) {
        waxInfoMap.put(className, info);
    }

    public WaxInfo getWaxInfo(String className) {
        return waxInfoMap.get(className);
    }
}
