/*
 * Lazily builds the list of package names that @BypassSystem declares on a fixed set of class
 * names, and hands that same list to every caller through one shared instance.
 */
package com.lanrovan.android.SDKManager.sdk;

import com.lanrovan.android.SDKManager.compiler.annotation.BypassSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the packages named by @BypassSystem on the SDK classes that carry it.
 */
public class BypassSystemManager {
    /**
     * Looked up by reflection; a name whose class is not in the build is skipped, not reported.
     */
    private static final String[] ANNOTATED = {
            "com.lanrovan.android.monitorsdk.MonitorSDK",
            "com.lanrovan.android.SDKManager.sdk.SdkRegistry"
    };
    private static final BypassSystemManager INSTANCE = new BypassSystemManager();
    private List<String> packages;

    public static BypassSystemManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getBypassPackages() {
        // Built once, under the method's lock, on the first call; later calls return the cached
        // list itself, so every caller shares one mutable list.
        if (packages == null) {
            packages = new ArrayList<>();
            for (String name : ANNOTATED) {
                try {
                    BypassSystem bypass = Class.forName(name).getAnnotation(BypassSystem.class);
                    if (bypass != null) {
                        packages.add(bypass.packageName());
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        return packages;
    }
}
