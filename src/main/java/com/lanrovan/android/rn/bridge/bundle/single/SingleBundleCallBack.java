/*
 * Checks a JSON response that describes a React Native bundle and, when an update is needed,
 * downloads, verifies and unpacks it. The response is parsed into a BundleMeta. The update is
 * skipped when the network policy forbids it, when the bundle URL is empty, or when the stored
 * shasum or the current local meta shows the bundle is already present. Otherwise the zip is
 * downloaded to a fixed file, its shasum is compared with the response's, and the file goes to
 * SingleBundleManager for unzipping. Every instance writes to the same static zip path.
 */
package com.lanrovan.android.rn.bridge.bundle.single;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanrovan.android.rn.bridge.BundleUpdatePolicy;
import com.lanrovan.android.rn.bridge.ReactBridgeSDK;
import com.lanrovan.android.rn.bridge.SimpleSubscriber;
import com.lanrovan.android.rn.bridge.config.WaxConfig;
import com.lanrovan.lib.common.util.FileUtils;
import com.lanrovan.android.rn.bridge.util.NetUtils;
import com.lanrovan.android.rn.bridge.util.RNDownLoader;
import com.lanrovan.android.rn.bridge.vo.BundleMeta;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

public class SingleBundleCallBack implements Action1<String>{

    /**
     * Evaluated once, when the class loads, from ReactBridgeSDK.getContext(), so that context must
     * be non-null before this class is first used.
     */
    private static final String bundleZipPath = ReactBridgeSDK.getContext().getFilesDir() + "/rnbundle.zip"; // 下载下来的bundle先存放在这里
    private Context context;
    private SingleBundleManager manager;
    private RNDownLoader downloader = new RNDownLoader();

    @Override
    public void call(String resp) {
        handleResponse(resp);
    }

    public SingleBundleCallBack(Context context, SingleBundleManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void handleResponse(String resp) {

        // 网络环境策略
        if (ReactBridgeSDK.getConfig().getUpdatePolicy() == BundleUpdatePolicy.WIFI) {
            if (!NetUtils.isWifi()) {
                return;
            }
        }

        JSONObject info;
        // A response that is not a JSON object is logged and ignored, so no download starts.
        try {
            info = new JSONObject(resp);
        } catch (JSONException e) {
            Log.e("SingleBundleCallBack", "invalid resp: " + resp);
            return;
        }

        // 提取本次下载的bundle对应的元信息
        final BundleMeta bundleMeta = BundleMeta.from(info);

        // 参数检验
        if (TextUtils.isEmpty(bundleMeta.url)) {
            Log.e("SingleBundleCallBack", "invalid bundle url:" + resp);
            return;
        }

        // 获得当前本地最新版本
        BundleMeta currentMeta = manager.getCurrentBundleMeta();

        // The stored-shasum check runs only when there is no current local meta: with no local
        // meta and a response shasum equal to WaxConfig's, nothing is downloaded.
        if (currentMeta == null && isSameShasum(info.optString("shasum"))) {
            Log.d("SingleBundleCallBack", "shasum is same");
            return;
        }

        // Depends on BundleMeta.equals; a null currentMeta only reaches this line when the shasum
        // check above did not match.
        if (bundleMeta.equals(currentMeta)) {
            Log.d("SingleBundleCallBack", "this bundle had downloaded,ignore it!");
            return;
        }

        // The first function compares the downloaded file's shasum with bundleMeta.shasum, the
        // second passes the file to manager.unzipBundle, and the subscriber only logs the outcome.
        downloader.download(bundleMeta.url, bundleZipPath)
            .b(new Func1<Boolean, Boolean>() {
                @Override
                public Boolean call(Boolean aBoolean) {
                    // 校验shasum
                    return FileUtils.getShasum(bundleZipPath).
                            equals(bundleMeta.shasum);
                }
            }).e().d(new Func1<Boolean, Boolean>() {
                @Override
                public Boolean call(Boolean aBoolean) {
                    // 下载成功，进行解压
                    return manager.unzipBundle(bundleZipPath, bundleMeta);
                }
            }).b(new SimpleSubscriber<Boolean>() {

                @Override
                public void onStart() {
                    Log.d("SingleBundleCallBack", "loadBundle download bundle ");
                }

                @Override
                public void onNext(Boolean success) {
                    logResult(success);
                }

                @Override
                public void onError(Throwable e) {
                    // On error the zip file is deleted before logging, so no leftover file stays
                    // at the shared path.
                    FileUtils.delete(bundleZipPath);
                    Log.e("SingleBundleCallBack", "download bundle failed", e);
                }

                public void logResult(Boolean success){
                    if(!success){
                        Log.d("SingleBundleCallBack","unzip bundle failed");
                    } else{
                        Log.d("SingleBundleCallBack","download bundle success");
                    }
                }
            });
    }

    /**
     * TextUtils.equals treats two nulls as equal, and any exception thrown while reading
     * WaxConfig's shasum counts as a mismatch.
     */
    private boolean isSameShasum(String bundleShaSum) {
        try {
            // 对比线上的shasum和本地的shashum,如果一样，则认为是同一个bundle
            if (TextUtils.equals(bundleShaSum, WaxConfig.getShasum())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
