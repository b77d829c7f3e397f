/*
 * Runs doInBackground on a worker thread and delivers the other callbacks on the main thread.
 * executeOnExecutor marks the task RUNNING, calls onPreExecute on the caller's thread, stores the
 * params on the worker and submits the FutureTask. The worker posts its result as message 1 to a
 * shared main-looper handler, whose finishTask chooses the cancelled or normal callback and then
 * marks the task FINISHED. By default tasks go through SERIAL_EXECUTOR, which runs them one at a
 * time on the shared pool.
 */
package com.selravo.wjz.common;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
 * 后台任务
 *
 * @param <Params>   传输类型
 * @param <Progress> 进度类型
 * @param <Result>   结果类型
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    private static MainHandler sHandler = null;

    /**
     * Created lazily under the class lock, so every task shares one handler bound to the main
     * looper whatever thread first asks.
     */
    private static Handler getMainHandler() {
        synchronized (BackgroundTask.class) {
            if (sHandler == null) {
                sHandler = new MainHandler();
            }

            return sHandler;
        }
    }

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamped to 2..4: 8 CPUs give min(7,4)=4; 2 CPUs give max(2,1)=2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * For example, 8 CPUs allow up to 17 threads.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "PilosityTask #" + threadNumber.getAndIncrement());
        }
    };
    /**
     * Holds at most 128 waiting runnables. The pool adds threads beyond the core only when this
     * queue is full, and rejects work when both the queue and the threads are full.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<>(128);

    public static final Executor THREAD_POOL_EXECUTOR;
    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 30, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
        // Core threads also end after 30 s idle, so an idle pool keeps no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;

    private volatile Status status = Status.PENDING;

    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Records that call() started, so done() knows whether the worker already posted a result.
     */
    private final AtomicBoolean taskInvoked = new AtomicBoolean();

    private final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            // Set before doInBackground, so a throw or cancellation midway still stops done() from
            // posting a second result.
            taskInvoked.set(true);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            Result result = doInBackground(params);
            Binder.flushPendingCommands();
            return postResult(result);
        }
    };

    private final FutureTask<Result> future = new FutureTask<Result>(worker) {
        @Override
        protected void done() {
            try {
                // A result is posted here only when call() never ran.
                finishIfNotCancelled(get());
            } catch (InterruptedException e) {
                Log.w("PilosityTask", e);
            } catch (ExecutionException e) {
                // A failure in doInBackground is rethrown on the pool thread, wrapping the
                // original cause.
                throw new RuntimeException("An error occurred while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                // Covers cancellation before the worker started: null is posted, so finishTask
                // calls onCancelledWithResult(null).
                finishIfNotCancelled(null);
            }
        }
    };

    private void finishIfNotCancelled(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    private Result postResult(Result result) {
        // what=1 means finish; the result is wrapped as a one-element array and read back as
        // data[0].
        Message msg = getMainHandler().obtainMessage(1, new TaskResult<>(this, result));
        msg.sendToTarget();
        return result;
    }

    @SuppressWarnings({"unused"})
    @WorkerThread
    protected abstract Result doInBackground(Params... params);

    @SuppressWarnings({"unused"})
    @MainThread
    protected void onPreExecute() {

    }

    @SuppressWarnings({"unused"})
    @MainThread
    protected void onPostExecute(Result result) {

    }

    @SuppressWarnings({"unused"})
    @MainThread
    protected void onProgressUpdate(Progress... values) {

    }

    @MainThread
    protected void onCancelled() {

    }

    @SuppressWarnings({"unused"})
    @MainThread
    protected void onCancelledWithResult(Result result) {
        // The default delegates, so a subclass may override either cancel callback.
        onCancelled();
    }

    @SuppressWarnings({"unused"})
    public final boolean isCancelled() {
        return cancelled.get();
    }

    @SuppressWarnings({"unused", "UnusedReturnValue"})
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before cancelling the future, so finishTask on the main thread sees the
        // cancellation even if a result still arrives.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    @SuppressWarnings({"unused"})
    @MainThread
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    @MainThread
    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec,
                                                                            Params... params) {

        // A task runs once, PENDING → RUNNING → FINISHED; a second call throws for both later
        // states.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already "
                            + "running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already "
                            + "been executed " + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        status = Status.RUNNING;
        // Runs on the calling thread before submission, so it finishes before doInBackground
        // begins.
        onPreExecute();
        // Params are stored before handing the future to the executor, so the worker reads them
        // when it runs.
        worker.params = params;
        exec.execute(future);
        return this;
    }

    private void finishTask(Result result) {
        if (isCancelled()) {
            onCancelledWithResult(result);
        } else {
            onPostExecute(result);
        }
        // FINISHED is set only after the callback returns.
        status = Status.FINISHED;
    }

    public enum Status {
        PENDING, RUNNING, FINISHED,
    }

    private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    private static class MainHandler extends Handler {
        MainHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({"unchecked"})
        @Override
        public void handleMessage(Message msg) {
            TaskResult msgObj = (TaskResult) msg.obj;

            switch (msg.what) {
                case 1:
                    msgObj.task.finishTask(msgObj.data[0]);
                    break;

                case 2:
                    msgObj.task.onProgressUpdate(msgObj.data);
                    break;

                default:
                    break;
            }
        }
    }

    private static class TaskResult<Data> {
        final BackgroundTask task;
        final Data data[];

        TaskResult(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        Runnable active;

        @Override
        public synchronized void execute(final Runnable r) {
            // Wraps each runnable so its completion schedules the next one, keeping one-at-a-time
            // FIFO order for all tasks on this executor.
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });

            // Starts work only when nothing is active; otherwise the new entry waits for the
            // current one to finish.
            if (active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // When the queue is empty, poll leaves active null, so the next execute starts
            // immediately.
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }
}
