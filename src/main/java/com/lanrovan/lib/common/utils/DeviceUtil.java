/*
 * Groups device-information holders: battery level fields, a filter that matches per-core CPU
 * entries in a directory listing, a cached CPU count starting at -1, and a CpuInfo record with a
 * readable toString.
 */
package com.lanrovan.lib.common.utils;

import java.io.File;
import java.io.FileFilter;

public final class DeviceUtil {

    private static final String TAG = DeviceUtil.class.getSimpleName();

    private DeviceUtil() {

    }

    // ===========================================================
    // Battery level
    // ===========================================================

    public static class BatteryInfo {
        public int level = 0;
        public int scale = 1;
        public int maxLevel = 100;
    }

    // ===========================================================
    // CPU
    // ===========================================================

    /**
     * 接受 "cpu" 后面只跟数字的文件名
     */
    private static class CpuFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            String name = pathname.getName();
            // Names like "cpu0" or "cpu12" pass, "cpufreq" fails at the first letter after the
            // prefix, and a bare "cpu" passes because the digit loop runs zero times.
            if (name.startsWith("cpu")) {
                for (int i = 3; i < name.length(); i++) {
                    if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Starts at -1, a value no directory count can produce, so it can mark the cache as unset.
     */
    private static int cachedCpuCount = -1;

    public static class CpuInfo {
        public int count = 1;
        public String hardware = "";
        /**
         * Defaults to sixteen zeros; count defaults to 1 and the other strings to empty.
         */
        public String serial = "0000000000000000";
        public String bogomips = "";
        public String type = "";

        @Override
        public String toString() {
            return "CpuInfo{" +
                    "count=" + count +
                    ", hardware='" + hardware + '\'' +
                    ", serial='" + serial + '\'' +
                    ", bogomips='" + bogomips + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

}
