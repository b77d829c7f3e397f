/*
 * Resolves the app's distribution channel name and caches it in a static field. The lookup tries
 * the cache first. Next it tries a value in default preferences saved under the same app version
 * code. Last, it reads the name of the first APK entry under META-INF/ that begins with
 * cztchannel. A name found in the APK is saved with the current version code, so later launches
 * skip the zip scan until the version changes.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    /**
     * Stays empty after a failed lookup, so each later call repeats the preference and APK reads;
     * the default passed in is returned but never cached.
     */
    private static String channel;

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "web");
    }

    public static String getChannelOrDefault(Context context, String defaultChanel) {
        // 已经读取过，直接返回
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // 从preference中读取
        channel = readSavedChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // 从apk中读取
        channel = readChannelFromApk(context, "cztchannel");
        if (!TextUtils.isEmpty(channel)) { // 读到的是渠道名，将channel保存在sp中
            saveChannel(context, channel);
            return channel;
        }
        return defaultChanel;
    }

    private static String readChannelFromApk(Context context, String channelStartName) {

        String channelName = "";
        ZipFile zipfile = null;
        try {
            String appSourceDir = context.getApplicationInfo().sourceDir;
            String findTag = "META-INF/" + channelStartName;
            zipfile = new ZipFile(appSourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // Entries are scanned in zip order and the first match wins; with no match
                // channelName stays empty.
                if (entryName.startsWith(findTag)) {
                    channelName = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The channel is everything after the first underscore: "META-INF/cztchannel_abc_def"
        // splits into three parts and yields "abc_def", while a name with no underscore, or an
        // empty one, yields a single part and an empty result.
        String[] split = channelName.split("_");
        if (split == null || split.length < 2) {
            return "";
        } else {
            return channelName.substring(split[0].length() + 1);
        }
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cztchannel", channel);
        // The stored version code lets readSavedChannel reject this value after an app update,
        // forcing a fresh APK scan.
        editor.putInt("cztchannel_version", getAppVersionCode(context));
        editor.commit();
    }

    private static String readSavedChannel(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getAppVersionCode(context);
        // -1 marks a failed package lookup here and a missing key below; both return empty so no
        // saved channel is used.
        if (versionCode == -1) {
            return "";
        }
        int savedVersionCode = preferences.getInt("cztchannel_version", -1);
        if (savedVersionCode == -1) {
            return "";
        }
        if (versionCode != savedVersionCode) { // 保存渠道前取的版本号和当前版本号不一致则去重新读取渠道
            return "";
        } else {
            return preferences.getString("cztchannel", "");
        }
    }

    private static int getAppVersionCode(Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
