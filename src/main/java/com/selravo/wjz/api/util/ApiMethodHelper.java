/*
 * Builds a fresh map of common request parameters on every call. It holds fixed platform and
 * version values, the screen resolution, the market code and the device id, then device
 * identifiers that are added only when they can be read.
 */
package com.selravo.wjz.api.util;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.utils.HardwareUtil;
import com.selravo.wjz.utils.PermissionUtils;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.HashMap;

public class ApiMethodHelper {

    @SuppressLint({"ObsoleteSdkInt", "HardwareIds", "MissingPermission"})
    public static HashMap<String, String> getCommonParams() {

        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "141");
        params.put("appVer", "5.9.5");
        // Width and height are joined with "x"; for example, 1080 and 1920 give "1080x1920".
        String resolution = HardwareUtil.getScreenWidth(MyApplication.getInstance().getAppContext()) + "x" + HardwareUtil.getScreenHeight(MyApplication.getInstance().getAppContext());
        params.put("resolution", resolution);
        params.put("mc", SdkManager.getInstance().getMarketCode());
        params.put("imei", SdkManager.getInstance().getDeviceId());
        // The IMSI is read only with phone-state permission; any exception is printed and
        // swallowed, which leaves the key absent instead of failing the whole map.
        try {
            if (PermissionUtils.hasPhoneStatePermission(MyApplication.getInstance().getAppContext())) {
                params.put("imsi", HardwareUtil.getTelephonyManager().getSubscriberId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String serial = null;
        if (Build.VERSION.SDK_INT >= 9) {
            serial = Build.SERIAL;
        }
        // serialnumber, sid, aid and systeminfo are put only when non-empty, so callers must treat
        // them as optional keys.
        if (!TextUtils.isEmpty(serial)) {
            params.put("serialnumber", serial);
        }
        String sid = HardwareUtil.getSid();
        if (!TextUtils.isEmpty(sid)) {
            params.put("sid", sid);
        }
        if (Build.VERSION.SDK_INT != 8) {
            String aid = Settings.System.getString(MyApplication.getInstance().getAppContext().getContentResolver(), Settings.System.ANDROID_ID);
            if (!TextUtils.isEmpty(aid)) {
                params.put("aid", aid);
            }
        }

        WifiInfo info = HardwareUtil.getWifiInfo();
        // Unlike the keys above, mac and routerMac are put even when null; buildFormBody in
        // OkHttpUtil skips null values when it builds a form.
        params.put("mac", info.getMacAddress());
        params.put("routerMac", info.getBSSID());

        String systeminfo = HardwareUtil.getSystemInfo();
        if (!TextUtils.isEmpty(systeminfo)) {
            params.put("systeminfo", systeminfo);
        }
        return params;
    }
}
