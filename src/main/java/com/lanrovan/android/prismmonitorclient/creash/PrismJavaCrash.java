/*
 * Installs a process-wide default uncaught-exception handler that replaces any previous default
 * and carries the app start timestamp.
 */
package com.lanrovan.android.prismmonitorclient.creash;

import com.lanrovan.android.prismmonitorclient.creash.exception.ExceptionReporterImpl;

public class PrismJavaCrash {

    /**
     * 初始化
     */
    public void init(long startTime) {
        ExceptionReporterImpl reporter = new ExceptionReporterImpl(startTime);
        Thread.setDefaultUncaughtExceptionHandler(reporter);
    }
}
