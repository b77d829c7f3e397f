/*
 * Reports native crash files found in a directory on the next app start, then deletes them. Once
 * start has registered the listener, onAppStart passes each file to uncaughtException, which sends
 * a fixed field map with CRASH_TYPE so and the file's content as the body to PrismClient under
 * appCrash.
 */
package com.lanrovan.android.prismmonitorclient.creash.so;

import com.lanrovan.android.prismclient.PrismClient;
import com.lanrovan.android.prismmonitorclient.utlis.PrismMonitorUtils;
import com.lanrovan.android.trinitymanage.lifecycle.AppStateManager;
import com.lanrovan.android.trinitymanage.lifecycle.IAppStateListener;
import com.lanrovan.lib.common.assist.EncodeUtils;
import com.lanrovan.lib.common.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NativeExceptionReportImpl implements IAppStateListener {

    private final File mNativeCrashDir;
    private final long appStartDate;

    public NativeExceptionReportImpl(File mNativeCrashDir, long appStartDate) {
        this.mNativeCrashDir = mNativeCrashDir;
        this.appStartDate = appStartDate;
    }

    /**
     * Nothing is reported until this is called, since reporting is driven only by the onAppStart
     * callback.
     */
    public void start() {
        AppStateManager.getInstance().registerAppStateListener(this);
    }

    /**
     * Files that no longer exist are skipped, so a file deleted between listing and reporting is
     * ignored.
     */
    private void uncaughtException(File crashFileName) {
        if (crashFileName == null || !crashFileName.exists()) {
            return;
        }
        final Map<String, String> tobeCountData = new HashMap<>();
        tobeCountData.put("WAX_SDK_NAME", "");
        tobeCountData.put("WAX_SDK_VERSION", "");
        tobeCountData.put("CRASH_TYPE", "so");
        tobeCountData.put("STACK_TRACE_HASH", "");
        // The file's last modified time is used as the crash time, since the crash happened in an
        // earlier run.
        tobeCountData.put("USER_CRASH_DATE", String.valueOf(crashFileName.lastModified()));
        tobeCountData.put("USER_APP_START_DATE", String.valueOf(appStartDate));
        tobeCountData.put("IS_SILENT", "false");
        tobeCountData.put("THREAD_DETAILS", "");
        tobeCountData.put("AVAILABLE_MEM_SIZE", Long.toString(PrismMonitorUtils.getAvailableInternalMemoryBytes()));
        tobeCountData.put("TOTAL_MEM_SIZE", Long.toString(PrismMonitorUtils.getTotalInternalMemoryBytes()));
        JSONObject bodyObject = new JSONObject();
        try {
            // Here the file bytes are Base64 encoded first and the encoded text is then shortened
            // by subStackTrace.
            String stackTrace = EncodeUtils.encode(FileUtils.readBytes(crashFileName), android.util.Base64.DEFAULT);
            bodyObject.put("STACK_TRACE", PrismMonitorUtils.subStackTrace(stackTrace));
            PrismClient.getInstance().send("appCrash", tobeCountData, bodyObject.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The file is deleted in finally even when reading or sending fails, so each file is
            // tried only once.
            crashFileName.delete();
        }
    }

    @Override
    public void onAppStart() {
        File[] crashFiles = mNativeCrashDir.listFiles();
        // listFiles returns null when the directory does not exist or cannot be read, and then
        // nothing is reported.
        if (crashFiles == null || crashFiles.length == 0) {
            return;
        }

        for (File f : crashFiles) {
            uncaughtException(f);
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onAppExit() {

    }
}
