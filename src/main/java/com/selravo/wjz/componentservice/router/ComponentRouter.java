package com.selravo.wjz.componentservice.router;

import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.componentservice.SynListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Services the app offers its components (buy advice, user center, tracking), by interface name.
 */
public class ComponentRouter {

    private static final ComponentRouter instance = new ComponentRouter();

    private final Map<String, Object> services = new HashMap<>();

    public static ComponentRouter getInstance() {
        return instance;
    }

    public synchronized void addService(String name, Object service) {
        if (name == null || service == null) {
            return;
        }
        services.put(name, service);
    }

    public synchronized Object getService(String name) {
        return name == null ? null : services.get(name);
    }

    /**
     * Tells every service that listens for syncs how a sync ended. A sync of given tables only
     * (TASK_TYPE_SYNC_BY_MAP) is not a full one.
     */
    public void dispatchSyncResult(int syncScene, int syncType, boolean success) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(services.values());
        }
        for (Object service : targets) {
            if (service instanceof SynListener) {
                ((SynListener) service).synCompleted(syncScene, success ? 1 : 0,
                        syncType != SyncTaskEvent.TASK_TYPE_SYNC_BY_MAP);
            }
        }
    }
}
