/*
 * Reads the bundled SDK list by reflection: it instantiates a class named SDKConfig, takes its
 * public sdkList map and turns each value array into an SdkInfo with a name and version. Failures
 * such as a missing class propagate to the caller.
 */
package com.lanrovan.android.configsdk.sdkinfo;

import com.lanrovan.android.configsdk.vo.SdkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NeutronSdkReader {
    // 通过反射读取 SDKConfig.sdkList 中的 [名称, 版本]
    List<SdkInfo> readSdkList() throws Exception {
        ArrayList<SdkInfo> sdkInfoList = new ArrayList<>();
        Object obj = Class.forName("com.lanrovan.android.neutron.SDKConfig").newInstance();

        if (obj != null) {
            Map<String, String[]> sdkList = (Map<String, String[]>) obj.getClass().getField("sdkList").get(obj);
            // Map keys are ignored; each array needs the name at index 0 and the version at index
            // 1.
            for (String[] sdkInfoRaw : sdkList.values()) {
                String nameSpace = sdkInfoRaw[0];
                String version = sdkInfoRaw[1];

                sdkInfoList.add(new SdkInfo(nameSpace, version));
            }

        }


        return sdkInfoList;

    }
}
