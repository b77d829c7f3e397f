package com.android.lanrovan.webview;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Tasks held until the host reaches a lifecycle state, e.g. reloading a page on the resume after
 * login. Each task runs once.
 */
public class PendingTaskManager {

    private static final PendingTaskManager instance = new PendingTaskManager();

    private final Map<LifecycleState, List<PendingTask>> tasks = new EnumMap<>(LifecycleState.class);

    public static PendingTaskManager getInstance() {
        return instance;
    }

    public synchronized void addTask(LifecycleState state, PendingTask task) {
        List<PendingTask> list = tasks.get(state);
        if (list == null) {
            list = new ArrayList<>();
            tasks.put(state, list);
        }
        list.add(task);
    }

    /** Runs and forgets the tasks queued for the state; tasks they queue wait for the next time. */
    public void runTasks(LifecycleState state) {
        List<PendingTask> list;
        synchronized (this) {
            list = tasks.remove(state);
        }
        if (list == null) {
            return;
        }
        for (PendingTask task : list) {
            task.call();
        }
    }

    public interface PendingTask {
        void call();
    }
}
