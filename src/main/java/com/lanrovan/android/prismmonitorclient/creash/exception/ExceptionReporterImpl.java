/*
 * Builds and sends a crash report when an uncaught Java exception reaches this handler, then
 * passes the exception on to the handler that was the default when the object was built.
 * uncaughtException works out whether the trace comes from a React Native bridge error or from
 * native Java code, looks up the owning SDK, collects time, thread and storage figures into a
 * string map, and hands it with a Base64 stack trace body to PrismClient under the event name
 * appCrash. The IS_SILENT flag depends on debug mode, on the trace passing through a registered
 * SDK package, and on the foreground state that the lifecycle callbacks keep.
 */
package com.lanrovan.android.prismmonitorclient.creash.exception;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanrovan.android.SDKManager.sdk.SdkRegistry;
import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDimManager;
import com.lanrovan.android.prismclient.PrismClient;
import com.lanrovan.android.prismmonitorclient.utlis.PrismMonitorUtils;
import com.lanrovan.android.trinitymanage.lifecycle.AppStateManager;
import com.lanrovan.android.trinitymanage.lifecycle.IAppStateListener;
import com.lanrovan.lib.common.assist.EncodeUtils;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as a lifecycle listener, to know whether the app is in the foreground, and as an
 * uncaught exception handler.
 */
public class ExceptionReporterImpl implements IAppStateListener, Thread.UncaughtExceptionHandler {

    private final long appStartDate;
    /**
     * Captured once in the constructor, so a default handler installed later is not chained to.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    /**
     * Starts true, so until onForeground is called a crash on a worker thread does not meet the
     * foreground silence condition.
     */
    private boolean isBackGround = true;

    public ExceptionReporterImpl(long appStartDate) {
        this.appStartDate = appStartDate;
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        AppStateManager.getInstance().registerAppStateListener(this);
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        final Map<String, String> tobeCountData = new HashMap<>();
        // The text form of the trace is used both to detect React Native crashes and as the report
        // body.
        String stackTrace = PrismMonitorUtils.getStackTrace(null, throwable);
        WaxInfo waxInfo;

        // React Native crashes take their SDK info from JSON embedded in the first trace line;
        // other crashes are matched from the Throwable itself.
        if (isRN(stackTrace)) {
            tobeCountData.put("CRASH_TYPE", "rn");
            waxInfo = getWaxInfoFromRNCrash(stackTrace);
        } else {
            tobeCountData.put("CRASH_TYPE", "native");
            waxInfo = WaxDimManager.getInstance().findWaxInfoByThrowable(throwable);
        }

        // When no SDK is matched, the name and version are sent as empty strings rather than left
        // out.
        final String sdkName = waxInfo != null ? waxInfo.name : "";
        tobeCountData.put("WAX_SDK_NAME", sdkName);

        final String sdkVersion = waxInfo != null ? waxInfo.version : "";
        tobeCountData.put("WAX_SDK_VERSION", sdkVersion);
        tobeCountData.put("STACK_TRACE_HASH", PrismMonitorUtils.getStackTraceHash(throwable));
        tobeCountData.put("USER_CRASH_DATE", String.valueOf(System.currentTimeMillis()));
        tobeCountData.put("USER_APP_START_DATE", String.valueOf(appStartDate));
        // The flag is sent as the string true or false, not as a boolean.
        tobeCountData.put("IS_SILENT", isSendSilently(thread, throwable) ? "true" : "false");
        tobeCountData.put("THREAD_DETAILS", collectThreadDetails(thread));
        tobeCountData.put("AVAILABLE_MEM_SIZE", Long.toString(PrismMonitorUtils.getAvailableInternalMemoryBytes()));
        tobeCountData.put("TOTAL_MEM_SIZE", Long.toString(PrismMonitorUtils.getTotalInternalMemoryBytes()));

        JSONObject bodyObject = new JSONObject();
        try {
            // The trace is shortened by subStackTrace first and only then Base64 encoded; on a
            // JSON failure the body is sent as an empty object.
            bodyObject.put("STACK_TRACE", EncodeUtils.encode(PrismMonitorUtils.subStackTrace(stackTrace).getBytes(), android.util.Base64.DEFAULT));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The report is sent before the previous handler runs, because that handler may not
        // return.
        PrismClient.getInstance().send("appCrash", tobeCountData, bodyObject.toString().getBytes());

        // Chaining keeps the crash handling that was in place before this object was created.
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, throwable);
        }

    }

    /**
     * 静默处理条件
     * 1.debug
     * 2.SDK 内部异常
     * 3.前台时的子线程异常
     */
    private boolean isSendSilently(Thread thread, Throwable throwable) {
        // Any one condition is enough: debug mode, a frame from a registered SDK package, or a
        // crash off the main thread while the app is in the foreground.
        return isDebug()
                || isBypassSystem(throwable)
                || (!isBackGround && thread != Looper.getMainLooper().getThread());
    }

    /**
     * 是否在 Debug 模式中
     */
    private boolean isDebug() {
        return SdkManager.getInstance().getExtractor().isDebugMode();
    }


    /**
     * Returns true when any stack frame's class name contains a registered SDK name and is not
     * this reporter class. Every frame is checked even after a match, and any error during the
     * scan counts as false.
     */
    private boolean isBypassSystem(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        boolean result = false;
        try {
            final StackTraceElement[] stackTrace = throwable.getStackTrace();
            List<String> sdkNames = SdkRegistry.getInstance().getNames();
            // With no registered names, only this monitor's own package is matched.
            if (sdkNames == null || sdkNames.isEmpty()) {
                sdkNames = new ArrayList<>();
                sdkNames.add("com.lanrovan.android.prismmonitorclient");
            }
            if (stackTrace.length > 0) {
                for (StackTraceElement stackTraceElement : stackTrace) {
                    if (stackTraceElement != null) {
                        String className = stackTraceElement.getClassName();
                        if (!TextUtils.isEmpty(className)) {
                            Iterator<String> iterator = sdkNames.iterator();
                            while (iterator.hasNext()) {
                                String name = iterator.next();
                                if (className.contains(name)) {
                                    // Frames from this reporter are excluded so that a crash
                                    // inside it is not marked silent.
                                    if (!className.contains(ExceptionReporterImpl.class.getName())) {
                                        //不包含 Reporter 的情况下返回 true，即静默处理
                                        result = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return result;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * 收集线程信息
     *
     * @param thread 崩溃时线程
     */
    private String collectThreadDetails(Thread thread) {
        StringBuilder stringBuilder = new StringBuilder();
        if (thread != null) {
            stringBuilder.append("id=").append(thread.getId()).append('\n')
                    .append("name=").append(thread.getName()).append('\n')
                    .append("priority=").append(thread.getPriority()).append('\n');
            if (thread.getThreadGroup() != null) {
                stringBuilder.append("groupName=").append(thread.getThreadGroup().getName()).append('\n');
            }
        } else {
            // A null thread still gives a non-empty THREAD_DETAILS value.
            stringBuilder.append("No broken thread, this might be a silent exception.");
        }
        return stringBuilder.toString();
    }

    /**
     * Matches on the React Native exceptions module method that raises JS errors; an empty or null
     * trace is never treated as React Native.
     */
    private boolean isRN(String stackTrace) {
        return (!TextUtils.isEmpty(stackTrace)
                && stackTrace.contains("com.facebook.react.modules.core.ExceptionsManagerModule.showOrThrowError"));
    }

    @Override
    public void onAppStart() {

    }

    @Override
    public void onForeground() {
        isBackGround = false;
    }

    @Override
    public void onBackground() {
        isBackGround = true;
    }

    @Override
    public void onAppExit() {

    }

    /**
     * Only the first line is read: the text after the marker is trimmed and parsed as JSON, and
     * its waxInfo object gives the name and version. For example, a first line ending with
     * rnbridge error occurs at {"waxInfo":{"name":"a","version":"1"}} yields name a, version 1. It
     * returns null if the marker is missing, the JSON is invalid, or there is no waxInfo.
     */
    public static WaxInfo getWaxInfoFromRNCrash(String stackTrace) {
        //解析首行中标记之后的 JSON
        String firstLine = stackTrace.split("\\n")[0];
        final String RN_ERROR_POINT = "rnbridge error occurs at";
        int index = firstLine.indexOf(RN_ERROR_POINT);
        if (index < 0) {
            return null;
        }
        String jsonString = firstLine.substring(index + RN_ERROR_POINT.length());
        JSONObject infoJson;
        try {
            // Any text after the JSON on that line makes parsing fail, and null is returned.
            infoJson = new JSONObject(jsonString.trim());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        JSONObject waxJson = infoJson.optJSONObject("waxInfo");
        if (waxJson != null) {
            // Missing name or version keys become empty strings through optString.
            WaxInfo waxInfo = new WaxInfo(waxJson.optString("name"),
                    waxJson.optString("version"));
            return waxInfo;
        }
        return null;
    }
}
