/*
 * Loads, decrypts and caches the routing configuration as one process-wide instance. getConfig
 * uses the in-memory config if it has one. Otherwise it parses the file at
 * FileUtils.getConfigPath(), and if that still gives null it falls back to the bundled asset
 * through loadAssetConfig. Every source goes through parseConfig, which AES-decrypts the text,
 * parses the JSON and builds a NeutronConfig from a router list and a rewrite list. setConfig
 * replaces the in-memory config with a freshly parsed one. Neither cache field is synchronized.
 */
package com.lanrovan.android.neutron;

import android.app.Application;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrovan.android.neutron.rewrite.UrlRewriter;
import com.lanrovan.android.neutron.util.EncryptUtils;
import com.lanrovan.android.neutron.util.FileUtils;
import com.lanrovan.android.neutron.vo.NeutronConfig;
import com.lanrovan.android.neutron.vo.RewriteConfig;
import com.lanrovan.android.neutron.vo.RouterConfig;
import com.lanrovan.android.neutron.vo.RouterInfo;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.common.util.StreamUtils;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class NeutronConfigManage {
    private static transient boolean[] $jacocoData;
    private static NeutronConfigManage instance;
    /**
     * Config from the file or from setConfig. Null means it has not been loaded or failed to
     * parse, so getConfig re-reads the file on every call until a parse succeeds.
     */
    NeutronConfig config;
    /**
     * Parsed bundled asset, which is never reloaded once it is non-null. If reading or parsing
     * fails it stays null, and each later loadAssetConfig call tries again.
     */
    NeutronConfig assetConfig;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        // Created eagerly in the static initializer, so getInstance needs no locking.
        instance = new NeutronConfigManage();
        $jacocoInit[50] = true;
    }

    private NeutronConfigManage() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
    }

    public static NeutronConfigManage getInstance() {
        boolean[] $jacocoInit = $jacocoInit();
        NeutronConfigManage neutronConfigManage = instance;
        $jacocoInit[1] = true;
        return neutronConfigManage;
    }

    @NonNull
    public NeutronConfig getConfig() {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.config != null) {
            $jacocoInit[2] = true;
        } else {
            $jacocoInit[3] = true;
            // Only reached while config is null. parseConfig returns null for null or empty text,
            // which leaves config null.
            this.config = parseConfig(FileUtils.readFileByPath(FileUtils.getConfigPath()));
            $jacocoInit[4] = true;
        }
        NeutronConfig neutronConfig = this.config;
        // The asset fallback is returned but not stored in config, so the file is tried again on
        // the next call.
        if (neutronConfig == null) {
            $jacocoInit[5] = true;
            NeutronConfig loadAssetConfig = loadAssetConfig();
            $jacocoInit[6] = true;
            return loadAssetConfig;
        }
        $jacocoInit[7] = true;
        return neutronConfig;
    }

    public NeutronConfig loadAssetConfig() {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.assetConfig != null) {
            $jacocoInit[8] = true;
        } else {
            $jacocoInit[9] = true;
            // The cast sits outside the try, so a context that is not an Application throws to the
            // caller instead of being caught.
            Application application = (Application) SdkManager.getInstance().getContext();
            try {
                $jacocoInit[10] = true;
                // The asset goes through parseConfig, so it must be encrypted in the same format
                // and with the same key as the file config.
                byte[] readStream = StreamUtils.readStream(application.getAssets().open("neutron_router_config_v2.json"));
                $jacocoInit[11] = true;
                this.assetConfig = parseConfig(new String(readStream));
                $jacocoInit[12] = true;
            } catch (Exception e) {
                // Read or parse failures are only printed. assetConfig stays null and null is
                // returned.
                $jacocoInit[13] = true;
                e.printStackTrace();
                $jacocoInit[14] = true;
            }
        }
        NeutronConfig neutronConfig = this.assetConfig;
        $jacocoInit[15] = true;
        return neutronConfig;
    }

    /**
     * Takes encrypted text. Invalid input sets config to null rather than keeping the previous
     * value.
     */
    public void setConfig(String encryptedConfig) {
        boolean[] $jacocoInit = $jacocoInit();
        this.config = parseConfig(encryptedConfig);
        $jacocoInit[16] = true;
    }

    /**
     * Returns null for null or empty input, for JSON that is neither an array nor an object, or
     * for any exception from decryption, parsing or a bad entry. A single bad entry discards the
     * whole config.
     */
    NeutronConfig parseConfig(String encryptedConfig) {
        boolean[] $jacocoInit = $jacocoInit();
        if (encryptedConfig == null) {
            $jacocoInit[17] = true;
        } else if (encryptedConfig.length() != 0) {
            $jacocoInit[18] = true;
            try {
                // Decrypts with the shared EncryptUtils.key; a wrong key or corrupt text throws
                // and ends in the catch below.
                String decrypted = EncryptUtils.aesDecrypt(encryptedConfig, EncryptUtils.key);
                $jacocoInit[21] = true;
                JsonElement jsonElement = new JsonParser().parse(decrypted);
                $jacocoInit[22] = true;
                JsonArray routerArray;
                JsonArray rewriteArray;
                // A bare array is taken as the router list alone, for example "[{...},{...}]"
                // gives two routes and an empty rewrite list.
                if (jsonElement.isJsonArray()) {
                    $jacocoInit[23] = true;
                    routerArray = jsonElement.getAsJsonArray();
                    $jacocoInit[24] = true;
                    rewriteArray = new JsonArray();
                    $jacocoInit[25] = true;
                } else if (!jsonElement.isJsonObject()) {
                    $jacocoInit[30] = true;
                    return null;
                } else {
                    $jacocoInit[26] = true;
                    JsonObject configObject = jsonElement.getAsJsonObject();
                    $jacocoInit[27] = true;
                    // A missing key makes Gson return null here, and the size() call in the parser
                    // then throws, which the catch turns into a null result. An object therefore
                    // needs both "router" and "rewrite" arrays.
                    rewriteArray = configObject.getAsJsonArray("rewrite");
                    $jacocoInit[28] = true;
                    routerArray = configObject.getAsJsonArray("router");
                    $jacocoInit[29] = true;
                }
                RouterConfig routerConfig = parseRouterConfig(routerArray);
                $jacocoInit[31] = true;
                RewriteConfig rewriteConfig = parseRewriteConfig(rewriteArray);
                $jacocoInit[32] = true;
                NeutronConfig neutronConfig = new NeutronConfig(routerConfig, rewriteConfig);
                $jacocoInit[33] = true;
                return neutronConfig;
            } catch (Exception e) {
                $jacocoInit[34] = true;
                e.printStackTrace();
                $jacocoInit[35] = true;
                return null;
            }
        } else {
            $jacocoInit[19] = true;
        }
        $jacocoInit[20] = true;
        return null;
    }

    /**
     * Each element must be a JSON object. Gson maps it onto RouterInfo, and the entries are added
     * in array order. A non-object element throws, which fails the whole parseConfig call.
     */
    private RouterConfig parseRouterConfig(JsonArray jsonArray) {
        boolean[] $jacocoInit = $jacocoInit();
        RouterConfig routerConfig = new RouterConfig();
        $jacocoInit[36] = true;
        $jacocoInit[37] = true;
        int i = 0;
        while (i < jsonArray.size()) {
            $jacocoInit[38] = true;
            JsonObject routerObject = jsonArray.get(i).getAsJsonObject();
            $jacocoInit[39] = true;
            RouterInfo routerInfo = new Gson().fromJson(routerObject, RouterInfo.class);
            $jacocoInit[40] = true;
            routerConfig.put(routerInfo);
            i++;
            $jacocoInit[41] = true;
        }
        $jacocoInit[42] = true;
        return routerConfig;
    }

    /**
     * Each rule needs string fields "reg" and "replace". A missing field gives a null and an
     * exception. The regex is compiled in the UrlRewriter constructor, so an invalid pattern also
     * fails the whole config. Rules are added in array order.
     */
    private RewriteConfig parseRewriteConfig(JsonArray jsonArray) {
        boolean[] $jacocoInit = $jacocoInit();
        RewriteConfig rewriteConfig = new RewriteConfig();
        $jacocoInit[43] = true;
        $jacocoInit[44] = true;
        int i = 0;
        while (i < jsonArray.size()) {
            $jacocoInit[45] = true;
            JsonObject ruleObject = jsonArray.get(i).getAsJsonObject();
            $jacocoInit[46] = true;
            UrlRewriter urlRewriter = new UrlRewriter(ruleObject.get("reg").getAsString(), ruleObject.get("replace").getAsString());
            $jacocoInit[47] = true;
            rewriteConfig.putRewrite(urlRewriter);
            i++;
            $jacocoInit[48] = true;
        }
        $jacocoInit[49] = true;
        return rewriteConfig;
    }

    /**
     * Fetches the coverage probe array once and caches it in $jacocoData. Each method sets its own
     * slots in that array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-25347953653371313L, "com/lanrovan/android/neutron/NeutronConfigManage", 51);
            $jacocoData = probes;
        }
        return probes;
    }
}
