// Stand-in for DDComponent's Router (com.luojilab.component.componentlib.router, not served by any registry):
// a registry of services by name, and the start of components by class name.
package com.luojilab.component.componentlib.router;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;

import java.util.HashMap;
import java.util.Map;

public class Router {

    private static final Router instance = new Router();
    private static final Map<String, IApplicationLike> components = new HashMap<>();

    private final Map<String, Object> services = new HashMap<>();

    public static Router getInstance() {
        return instance;
    }

    public synchronized void addService(String serviceName, Object serviceImpl) {
        if (serviceName == null || serviceImpl == null) {
            return;
        }
        services.put(serviceName, serviceImpl);
    }

    public synchronized Object getService(String serviceName) {
        return serviceName == null ? null : services.get(serviceName);
    }

    public synchronized void removeService(String serviceName) {
        if (serviceName != null) {
            services.remove(serviceName);
        }
    }

    /** Creates the component's IApplicationLike by class name and starts it (once per name). */
    public static synchronized void registerComponent(String classname) {
        if (classname == null || components.containsKey(classname)) {
            return;
        }
        try {
            IApplicationLike applicationLike = (IApplicationLike) Class.forName(classname).newInstance();
            applicationLike.onCreate();
            components.put(classname, applicationLike);
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
