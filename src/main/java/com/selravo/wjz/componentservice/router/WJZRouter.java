/*
 * Keeps one process-wide map from string keys to service objects, created lazily through
 * double-checked locking on the volatile instance field. putService and getService guard the map
 * with the router's lock. notifySynCompleted walks the stored services under the same lock and
 * passes the sync result to each one that implements SynListener.
 */
package com.selravo.wjz.componentservice.router;

import com.selravo.wjz.componentservice.SynListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WJZRouter {

    private volatile static WJZRouter instance;

    private static HashMap<String, IWJZRouterLife> lifeListeners = new HashMap<>();
    private HashMap<String, Object> services = new HashMap<>();

    private WJZRouter() {
    }

    public static WJZRouter getInstance() {
        if (instance == null) {
            synchronized (WJZRouter.class) {
                if (instance == null) {
                    instance = new WJZRouter();
                }
            }
        }
        return instance;
    }

    public synchronized void putService(String key, Object service) {
        // Null keys and null services are dropped silently, so getService never returns a null
        // that was put. A repeated key replaces the earlier service.
        if (key == null || service == null) {
            return;
        }
        services.put(key, service);
    }

    public synchronized Object getService(String key) {
        if (key == null) {
            return null;
        }
        return services.get(key);
    }

    /**
     * Listeners run while the router's lock is held, so other threads block in putService and
     * getService until every listener returns.
     */
    public synchronized void notifySynCompleted(int success, int fail, boolean book) {
        Iterator<Map.Entry<String, Object>> it = services.entrySet().iterator();
        if (it == null) {
            return;
        }
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            if (entry != null) {
                Object object = entry.getValue();
                if (object != null && object instanceof SynListener) {
                    ((SynListener) object).synCompleted(success, fail, book);
                }
            }
        }
    }
}
