/*
 * Groups three executors for disk work, network work and the Android main thread, and shares them
 * through one lazily created instance. The default constructor gives disk work a single thread, so
 * disk tasks run one at a time in the order they were submitted, and gives network work a pool of
 * three threads.
 */
package com.selravo.usercenter.common;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application.
 */
public class AppExecutors {
    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile AppExecutors instance;

    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    public static AppExecutors getInstance(){
        if(instance == null){
            //对AppExecutors.class做一个synchronized，防止多线程中造成新建多个executor
            synchronized (AppExecutors.class){
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Queues the task on the main looper, so it runs later on the UI thread and never
            // inside execute itself.
            handler.post(command);
        }
    }
}
