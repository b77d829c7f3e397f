/*
 * Holds the report type and field-name keys for crash reports. K_USER_APP_START_DATE is also used
 * by the boot report, which links boot and crash data to the same start timestamp.
 */
package com.lanrovan.android.prismmonitorclient.creash;

public class CrashConstant {
    /**
     * Report type name for crash events, the counterpart of the appBoot type used for boot
     * reports.
     */
    public static final String PRISM_CRASH_TYPE = "appCrash";

    public static final String K_CRASH_TYPE = "CRASH_TYPE";
    public static final String K_IS_SILENT = "IS_SILENT";
    public static final String K_WAX_SDK_NAME = "WAX_SDK_NAME";
    public static final String K_WAX_SDK_VERSION = "WAX_SDK_VERSION";
    public static final String K_STACK_TRACE = "STACK_TRACE";
    public static final String K_STACK_TRACE_HASH = "STACK_TRACE_HASH";
    public static final String K_THREAD_DETAILS = "THREAD_DETAILS";
    public static final String K_AVAILABLE_MEM_SIZE = "AVAILABLE_MEM_SIZE";
    public static final String K_TOTAL_MEM_SIZE = "TOTAL_MEM_SIZE";
    public static final String K_USER_CRASH_DATE = "USER_CRASH_DATE";
    public static final String K_USER_APP_START_DATE = "USER_APP_START_DATE";
}
