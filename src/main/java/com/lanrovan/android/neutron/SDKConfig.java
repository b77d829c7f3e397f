/*
 * Lists bundled SDKs, each keyed by name and mapped to a two-element array holding that name and a
 * version string.
 */
package com.lanrovan.android.neutron;

import java.util.HashMap;

public class SDKConfig {

    /**
     * key  SDKname
     * value  [SDKname, sdkVersion]
     */
    public HashMap sdkList;
    public SDKConfig() {
        sdkList = new HashMap();
        sdkList.put("sdk-sdk-share",new String[]{"sdk-sdk-share","1.1.9"});
    }
}
