/*
 * Gathers the SDKs bundled in the app, together with base request parameters, and hands them out
 * as an RxJava Observable. loadSdkInfo zips three sources: wax entries parsed from the asset
 * package.json, module SDKs read through NeutronSdkReader, and BaseParams built from device and
 * host information. The merged SDKInfoManage is stored in cachedInfo, and later subscriptions
 * receive that stored object without loading again. The two list sources catch their own
 * exceptions and emit what they have, so a bad asset or a missing config class yields short or
 * empty lists rather than a failed zip.
 */
package com.lanrovan.android.configsdk.sdkinfo;

import android.app.Application;
import android.os.Build;

import com.lanrovan.android.configsdk.ConfigSdk;
import com.lanrovan.android.configsdk.vo.BaseParams;
import com.lanrovan.android.configsdk.vo.SDKInfoManage;
import com.lanrovan.android.configsdk.vo.SdkInfo;
import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.trinityconfig.TrinityConfig;
import com.lanrovan.android.trinityconfig.device.DeviceInfo;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.common.util.FileUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class SdkInfoLoader {
    private static SdkInfoLoader instance = new SdkInfoLoader();

    /**
     * Null until the first zip completes; after that every loadSdkInfo subscription is answered
     * from it.
     */
    SDKInfoManage cachedInfo;

    private SdkInfoLoader() {
    }

    public static SdkInfoLoader getInstance() {
        return instance;
    }


    public Observable<SDKInfoManage> loadSdkInfo() {


        return Observable.create(new Observable.OnSubscribe<SDKInfoManage>() {
            @Override
            public void call(final Subscriber<? super SDKInfoManage> subscriber) {


                // The cached path emits synchronously on the subscribing thread.
                if (cachedInfo != null) {
                    subscriber.onNext(cachedInfo);
                    subscriber.onCompleted();
                } else {
                    // zip waits for one item from each of the three sources, then combines them in
                    // the Func3 below.
                    Observable.zip(
                            loadWaxInfos(),
                            loadModSdks(new NeutronSdkReader()),
                            loadParams(),
                            new Func3<List<WaxInfo>, List<SdkInfo>, BaseParams, SDKInfoManage>() {
                                @Override
                                public SDKInfoManage call(List<WaxInfo> waxInfos, List<SdkInfo> sdkInfos, BaseParams baseParams) {
                                    SDKInfoManage sdkInfoManage = new SDKInfoManage();
                                    sdkInfoManage.waxList = waxInfos;

                                    // Module SDKs whose name matches a wax entry are dropped, so
                                    // no name appears in both lists. With wax [a] and modules [a,
                                    // b], modList becomes [b].
                                    ArrayList<SdkInfo> notWaxSdkInfoList = new ArrayList<SdkInfo>();
                                    for (SdkInfo sdkInfo : sdkInfos) {
                                        boolean hasSameWaxName = false;
                                        for (WaxInfo waxInfo : waxInfos) {
                                            if (waxInfo.name.equals(sdkInfo.name)) {
                                                hasSameWaxName = true;
                                                break;
                                            }
                                        }

                                        if (!hasSameWaxName) {
                                            notWaxSdkInfoList.add(sdkInfo);
                                        }
                                    }

                                    sdkInfoManage.modList = notWaxSdkInfoList;

                                    sdkInfoManage.params = baseParams;

                                    return sdkInfoManage;
                                }
                            }).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Nothing is cached on failure, so the next loadSdkInfo call starts a
                            // fresh load.
                            SdkManager.getInstance().getErrorHandler().printException(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            onCachedInfo((SDKInfoManage) o);
                        }

                        // The result is stored before it is emitted, so a subscriber that calls
                        // loadSdkInfo again from onNext gets the cached copy.
                        public void onCachedInfo(SDKInfoManage info) {
                            cachedInfo = info;
                            subscriber.onNext(cachedInfo);
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        });


    }

    /**
     * Runs on the main thread, because subscribeOn and observeOn both point there. A missing
     * manufacturer or model becomes an empty string; the other values are copied as returned.
     */
    private Observable<BaseParams> loadParams() {
        return Observable.create(new Observable.OnSubscribe<BaseParams>() {
                                @Override
                                public void call(Subscriber<? super BaseParams> subscriber) {
                                    BaseParams baseParams = new BaseParams();

                                    Map<String, String> infoMap = DeviceInfo.getInfo();

                                    SdkManager sdkManager = SdkManager.getInstance();
                                    HostInfoExtractor hostInfoExtractor = sdkManager.getHostInfoExtractor();

                                    baseParams.manufacturer = infoMap.get("MANUFACTURER") == null ? "" : infoMap.get("MANUFACTURER");
                                    baseParams.model = infoMap.get("MODEL") == null ? "" : infoMap.get("MODEL");
                                    baseParams.mc = sdkManager.getMc();
                                    baseParams.os = "android";
                                    baseParams.osVersion = String.valueOf(Build.VERSION.SDK_INT);
                                    baseParams.token = hostInfoExtractor.getToken();
                                    baseParams.uid = hostInfoExtractor.getUserUUID();
                                    baseParams.env = TrinityConfig.getInstance().getEnv();
                                    // The candle task IDs stay null when wax-info.json could not
                                    // be parsed.
                                    if (ConfigSdk.getWaxInfos() != null) {
                                        baseParams.baseCandleTaskID = ConfigSdk.getWaxInfos().getBaseCandleTaskID();
                                        baseParams.candleTaskID = ConfigSdk.getWaxInfos().getCandleTaskID();
                                    }
                                    subscriber.onNext(baseParams);
                                    subscriber.onCompleted();
                                }
                            }

        ).observeOn(AndroidSchedulers.mainThread()
        ).subscribeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Reads package.json on the io scheduler and delivers on the main thread. It expects a
     * top-level waxList array of objects, each with name and version strings.
     */
    private Observable<List<WaxInfo>> loadWaxInfos() {
        return Observable.create(new Observable.OnSubscribe<List<WaxInfo>>() {
            @Override
            public void call(Subscriber<? super List<WaxInfo>> subscriber) {
                Application application = (Application) ConfigSdk.getContext().getApplicationContext();
                ArrayList<WaxInfo> waxInfoList = new ArrayList<WaxInfo>();

                try {

                    InputStream packageInputStream = application.getResources().getAssets().open("package.json");
                    byte[] data = FileUtils.readBytes(packageInputStream);
                    String jsonStr = new String(data);

                    JSONArray waxList = new JSONObject(jsonStr).getJSONArray("waxList");

                    for (int i = 0; i < waxList.length(); i++) {
                        JSONObject wax = waxList.getJSONObject(i);
                        String name = wax.getString("name");
                        String version = wax.getString("version");
                        waxInfoList.add(new WaxInfo(name, version));
                    }


                } catch (Exception e) {
                    // A read or parse error is printed, and entries parsed before it are still
                    // emitted: a failure at the third element yields the first two.
                    e.printStackTrace();
                }

                subscriber.onNext(waxInfoList);
                subscriber.onCompleted();

            }
        }).observeOn(AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io());


    }

    /**
     * The reader is passed in rather than created here. Its exceptions are printed and an empty
     * list is emitted in their place.
     */
    Observable<List<SdkInfo>> loadModSdks(final NeutronSdkReader neutronSdkReader) {
        return Observable.create(new Observable.OnSubscribe<List<SdkInfo>>() {
            @Override
            public void call(Subscriber<? super List<SdkInfo>> subscriber) {
                ArrayList<SdkInfo> sdkInfos = new ArrayList<>();

                try {
                    sdkInfos.addAll(neutronSdkReader.readSdkList());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                subscriber.onNext(sdkInfos);
                subscriber.onCompleted();

            }
        }).observeOn(AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io());


    }
}
