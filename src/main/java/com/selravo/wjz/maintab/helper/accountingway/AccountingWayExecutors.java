/*
 * Shared executors for switching threads: a single-thread executor for io work, a fixed pool of
 * three threads for network work, and a main-thread executor that posts to a Handler on the main
 * Looper. getInstance lazily creates the default set with double-checked locking, and the
 * three-argument constructor accepts custom executors.
 */
package com.selravo.wjz.maintab.helper.accountingway;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线程切换辅助
 */
public class AccountingWayExecutors {

    /**
     * A single thread, so io tasks run one at a time in the order they are submitted.
     */
    private final Executor ioExecutor;
    private final Executor uiExecutor;
    private final Executor networkExecutor;
    private static volatile AccountingWayExecutors  instance;

    public static AccountingWayExecutors getInstance() {
        if (instance == null) {
            synchronized (AccountingWayExecutors.class) {
                if (instance == null) {
                    instance = new AccountingWayExecutors();
                }
            }
        }
        return instance;
    }

    public AccountingWayExecutors(Executor ioExecutor,
                                  Executor networkExecutor,
                                  Executor uiExecutor) {
        this.ioExecutor = ioExecutor;
        this.networkExecutor = networkExecutor;
        this.uiExecutor = uiExecutor;
    }

    public AccountingWayExecutors() {
        this(Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    public Executor getIoExecutor() {
        return ioExecutor;
    }

    public Executor getUiExecutor() {
        return uiExecutor;
    }

    /**
     * Always posts, so a command runs later on the main thread, even when execute is called from
     * the main thread.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }
}
