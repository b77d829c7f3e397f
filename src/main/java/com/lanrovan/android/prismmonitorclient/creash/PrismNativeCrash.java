/*
 * Sets up native crash capture: it makes sure a crashDump folder exists under the SDK root
 * directory, initializes Breakpad with that folder's path, and then starts a reporter given the
 * same folder and the start timestamp.
 */
package com.lanrovan.android.prismmonitorclient.creash;

import com.sample.breakpad.BreakpadInit;
import com.lanrovan.android.prismmonitorclient.creash.so.NativeExceptionReportImpl;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.common.util.FileUtils;

import java.io.File;

public class PrismNativeCrash {
    /**
     * 初始化
     */
    public void init(long startTime) {
        File folder = new File(FileUtils.getRootDir(SdkManager.getInstance().getContext()), "crashDump");
        // Created first so that the path given to Breakpad and to the reporter points at an
        // existing directory.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        BreakpadInit.initBreakpad(folder.getAbsolutePath());
        NativeExceptionReportImpl nativeExceptionReport = new NativeExceptionReportImpl(folder, startTime);
        nativeExceptionReport.start();
    }

}
