/*
 * Holds static configuration state for the SDK: the application context from the shared
 * SdkManager, a lazily parsed WaxInfos read from the bundled asset wax-info.json, and the name and
 * version of a currently selected SDK. updateCurrentSdk resolves a name against the list delivered
 * by SdkInfoLoader, checking wax entries before module entries, and stores the match
 * asynchronously. getCacheFilePath builds a cache folder path for each app version and candle
 * task, so it calls getWaxInfos first to obtain the task ID.
 */
package com.lanrovan.android.configsdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrovan.android.SDKManager.compiler.annotation.Public;
import com.lanrovan.android.configsdk.sdkinfo.SdkInfoLoader;
import com.lanrovan.android.configsdk.vo.CurrentSDKInfo;
import com.lanrovan.android.configsdk.vo.SDKInfoManage;
import com.lanrovan.android.configsdk.vo.SdkInfo;
import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.vo.WaxInfos;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.common.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

@Public(sdkName = "ConfigSDK")
public class ConfigSdk {

    //第三方扩展容器
    static Map<String, Object> extras = new HashMap<String, Object>();

    /**
     * Set only by updateCurrentSdk; null means no SDK is selected or the last name matched
     * nothing.
     */
    private static CurrentSDKInfo currentSdkInfo = null;

    /**
     * Filled by the first successful getWaxInfos call; if parsing fails it stays null and the next
     * call tries again.
     */
    protected static WaxInfos waxInfos = null;


    public static Context getContext() {
        return SdkManager.getInstance().getContext();
    }

    /**
     * An empty or null name clears the selection at once; otherwise the result arrives later
     * through the loader's callback, so currentSdkInfo may still hold the old value when this
     * method returns.
     */
    public static void updateCurrentSdk(final String sdkName) {
        if (TextUtils.isEmpty(sdkName)) {
            currentSdkInfo = null;
            return;
        }


        SdkInfoLoader.getInstance().loadSdkInfo().subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error the previous selection is left unchanged.
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleSdkInfo((SDKInfoManage) o);
            }

            public void handleSdkInfo(SDKInfoManage sdkInfoManager) {
                if (sdkInfoManager == null) {
                    //do nothing
                    return;
                }

                // Wax entries are checked before module entries; SdkInfoLoader already drops
                // module entries whose name matches a wax entry.
                for (WaxInfo waxInfo : sdkInfoManager.waxList) {
                    if (sdkName.equals(waxInfo.name)) {
                        currentSdkInfo = new CurrentSDKInfo(waxInfo.name, waxInfo.version);
                        return;
                    }
                }

                for (SdkInfo SdkInfo : sdkInfoManager.modList) {
                    if (sdkName.equals(SdkInfo.name)) {
                        currentSdkInfo = new CurrentSDKInfo(SdkInfo.name, SdkInfo.version);
                        return;
                    }
                }


                // No match in either list clears any earlier selection.
                currentSdkInfo = null;

            }


        });
    }

    /**
     * Double-checked lazy load: the outer check skips locking once data is loaded, and the inner
     * check stops two threads from both parsing the asset.
     */
    public static WaxInfos getWaxInfos() {
        if (waxInfos == null) {
            synchronized (ConfigSdk.class) {
                if (waxInfos == null) {
                    Application application = (Application) getContext().getApplicationContext();
                    try {
                        InputStream packageInputStream = application.getResources().getAssets().open("wax-info.json");
                        byte[] data = FileUtils.readBytes(packageInputStream);
                        // Decodes with the platform default charset.
                        String jsonStr = new String(data);
                        waxInfos = new Gson().fromJson(jsonStr, WaxInfos.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return waxInfos;
    }

    /**
     * With dirName "trinity-config", app version "2.1" and no task ID, the key is
     * "trinity-config/2.1/0".
     */
    private static String buildCacheKey(String dirName) {
        String candleTaskId = "0";
        if (getWaxInfos() != null && getWaxInfos().getCandleTaskID() != null) {
            candleTaskId = getWaxInfos().getCandleTaskID();
        }
        return dirName + "/" + SdkManager.getInstance().getAppVersion() + "/" + candleTaskId;
    }

    /**
     * Only builds the path; no folder is created here.
     */
    public static String getCacheFilePath(String dirName) {
        String cacheKey = buildCacheKey(dirName);
        Application application = (Application) getContext().getApplicationContext();
        File ParentFolder = FileUtils.getCacheDir(application);
        File cacheFolder = new File(ParentFolder, cacheKey);
        return cacheFolder.getAbsolutePath();
    }

}
