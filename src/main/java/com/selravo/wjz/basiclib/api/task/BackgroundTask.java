/*
 * Runs one unit of work on a pool thread and delivers its result back on the Android main thread,
 * on the pattern of AsyncTask. execute() or executeOnExecutor() moves the task from PENDING to
 * RUNNING, calls onPreExecute on the caller, and hands the FutureTask to an executor. The worker
 * callable runs doInBackground and posts the result itself; done() posts a null result only when
 * cancellation stopped the worker from ever starting. A shared main-looper handler then calls
 * finish(), which picks onCancelledWithResult or onPostExecute and marks the task FINISHED. By
 * default tasks go through SERIAL_EXECUTOR, so they run one at a time on the shared pool.
 */
package com.selravo.wjz.basiclib.api.task;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 增强版本 AsyncTask
 * <p>
 * 引入 onCancelledWithResult 方法
 */
public abstract class BackgroundTask<Params, Progress, Result> {
    /**
     * Prefix for pool thread names and the tag used when done() logs an interrupt.
     */
    private static final String PILOSITY_TASK = "PilosityTask";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: 8 CPUs gives min(7, 4) = 4 and then max(2, 4) = 4; 1 CPU gives min(0, 4) = 0,
     * raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * Example: 8 CPUs allows up to 17 threads. Extra threads beyond the core size start only once
     * the 128-slot work queue is full.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Seconds an idle thread waits before exiting; allowCoreThreadTimeOut below makes this apply
     * to core threads too.
     */
    private static final int KEEP_ALIVE = 30;

    /**
     * Message codes that InternalHandler switches on.
     */
    private final static int MESSAGE_POST_RESULT = 0x1;
    private final static int MESSAGE_POST_PROGRESS = 0x2;
    /**
     * Created lazily by getMainHandler() under the class lock and then shared by every task.
     */
    private static InternalHandler mainHandler;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // Produces names such as "PilosityTask #1", "PilosityTask #2", numbered in creation
            // order across the process.
            return new Thread(r, PILOSITY_TASK + " #" + threadNumber.getAndIncrement());
        }
    };

    /**
     * Bounded to 128 waiting tasks. Once it is full and MAXIMUM_POOL_SIZE threads are busy,
     * ThreadPoolExecutor's default policy rejects further submissions with
     * RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>(128);

    public static final Executor THREAD_POOL_EXECUTOR;

    /**
     * An {@link Executor} that executes tasks one at a time in serial order. This serialization is
     * global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR;

    /**
     * Executor used by execute(). It is volatile so a change made on one thread is seen by the
     * others.
     */
    private static volatile Executor sDefaultExecutor;

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE,
                TimeUnit.SECONDS,
                poolWorkQueue, threadFactory);

        // Lets the pool shrink to zero threads when nothing has run for KEEP_ALIVE seconds.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
        SERIAL_EXECUTOR = new SerialExecutor();
        sDefaultExecutor = SERIAL_EXECUTOR;
    }

    private static Handler getMainHandler() {
        synchronized (BackgroundTask.class) {
            if (mainHandler == null) {
                mainHandler = new InternalHandler();
            }
            return mainHandler;
        }
    }

    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that the task has finished.
         */
        FINISHED
    }

    /**
     * Chains work through THREAD_POOL_EXECUTOR one item at a time. Each queued runnable is wrapped
     * so that, when it ends (even by throwing), scheduleNext hands the following one to the pool.
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        Runnable activeRunnable;

        public synchronized void execute(final Runnable r) {
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when it is idle; otherwise the finally block of the running
            // wrapper will pick this one up.
            if (activeRunnable == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // Sets activeRunnable to null when the queue is empty, so the next execute() call
            // restarts the chain.
            if ((activeRunnable = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(activeRunnable);
            }
        }
    }

    /**
     * Changes from PENDING to RUNNING in executeOnExecutor and from RUNNING to FINISHED in
     * finish() on the main thread.
     */
    private volatile Status status = Status.PENDING;

    /**
     * Read by isCancelled() and by finish() to choose between onCancelledWithResult and
     * onPostExecute.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();

    /**
     * Set as soon as the worker starts, so done() does not post a second result for a task that
     * already posted its own.
     */
    private final AtomicBoolean taskInvoked = new AtomicBoolean();

    private final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
        public Result call() throws Exception {
            taskInvoked.set(true);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Result result = doInBackground(params);
            // Flushes any Binder commands that doInBackground left pending on this pool thread
            // before the result leaves it.
            Binder.flushPendingCommands();
            // The result is posted to the main thread here, and the returned value also becomes
            // the FutureTask's value that done() reads.
            return postResult(result);
        }
    };

    private final FutureTask<Result> future = new FutureTask<Result>(worker) {
        @Override
        protected void done() {
            try {
                // On normal completion taskInvoked is already true, so this posts nothing; the
                // main-thread callback came from the worker.
                postResultIfNotInvoked(get());
            } catch (InterruptedException ignored) {
                Log.w(PILOSITY_TASK, ignored);
            } catch (ExecutionException e) {
                // Any exception thrown by doInBackground is rethrown on the pool thread, and no
                // result is posted for it.
                throw new RuntimeException("An error occurred while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException ignored) {
                // The future was cancelled before the worker ran, so finish(null) still runs on
                // the main thread and delivers a null result.
                postResultIfNotInvoked(null);
            }
        }
    };

    private void postResultIfNotInvoked(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    private Result postResult(Result result) {
        // Wraps the result in a one-element TaskResult; InternalHandler unwraps data[0] and calls
        // finish on this task.
        getMainHandler().obtainMessage(MESSAGE_POST_RESULT,
                new TaskResult<>(this, result)).sendToTarget();
        return result;
    }

    private static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        /**
         * Filled in by executeOnExecutor before the future reaches an executor, so call() sees the
         * arguments.
         */
        Params[] params;
    }

    @MainThread
    protected void onPreExecute() {
    }

    /**
     * Runs on the UI thread. Note that this is executed instead of
     * {@link #onPostExecute(Object)} if the task was cancelled.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     */
    @MainThread
    protected void onCancelledWithResult(Result result) {
        // Default behaviour ignores the result and falls back to onCancelled(); override this to
        // use a result computed before cancellation.
        onCancelled();
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    @MainThread
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    @MainThread
    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec,
                                                                            Params... params) {
        // A task runs only once: a second call throws whether the first run is still going or has
        // finished.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }
        status = Status.RUNNING;
        // Runs on the calling thread before any work is submitted, so state set here is in place
        // before doInBackground starts.
        onPreExecute();
        worker.params = params;
        exec.execute(future);
        return this;
    }

    @WorkerThread
    protected abstract Result doInBackground(Params... params);

    private void finish(Result result) {
        // Runs on the main thread through InternalHandler. Exactly one of the two callbacks fires
        // per delivered result.
        if (isCancelled()) {
            onCancelledWithResult(result);
        } else {
            onPostExecute(result);
        }
        // Set only after the callback returns, so status still reads RUNNING inside onPostExecute.
        status = Status.FINISHED;
    }

    @MainThread
    protected void onPostExecute(Result result) {
    }

    @MainThread
    protected void onProgressUpdate(Progress... values) {
    }

    @MainThread
    protected void onCancelled() {
    }

    private static class TaskResult<Data> {
        @SuppressWarnings("rawtypes")
        final BackgroundTask task; // Type erasure screws with us here
        /**
         * For MESSAGE_POST_RESULT this holds exactly one element, the task result, which may be
         * null.
         */
        final Data[] data;

        @SafeVarargs
        TaskResult(@SuppressWarnings("rawtypes") BackgroundTask task,
                   Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private static class InternalHandler extends Handler {
        public InternalHandler() {
            // Bound to the main looper, so handleMessage runs on the UI thread no matter which
            // thread first creates the handler.
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void handleMessage(Message msg) {
            TaskResult<?> result = (TaskResult<?>) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    // Progress messages pass the whole varargs array through unchanged.
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }
}
