/*
 * Keeps a singleton list of service paths alongside the Router registrations. It fans a
 * sheet-change flag out to every registered service that implements SheetChangeComponentListener.
 * Add and remove are synchronized, and notification works on a copy of the list.
 */
package com.selravo.wjz.componentservice.router;

import android.text.TextUtils;

import com.selravo.wjz.componentservice.SheetChangeComponentListener;
import com.luojilab.component.componentlib.router.Router;

import java.util.ArrayList;
import java.util.List;

public class ServiceRegistry {
    private Router router;
    private final List<String> services;

    private static ServiceRegistry instance = new ServiceRegistry();

    public ServiceRegistry() {
        router = Router.getInstance();
        services = new ArrayList<>();
    }

    public static ServiceRegistry getInstance() {
        return instance;
    }

    public synchronized void addService(String path, Object service) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Duplicates are kept, so a path added twice is notified twice.
        services.add(path);
        router.addService(path, service);
    }

    public synchronized void removeService(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // List.remove(Object) drops only the first matching entry.
        services.remove(path);
        router.removeService(path);
    }

    public void notifySheetChange(int flag) {
        List<String> snapshot;
        synchronized (this) {
            // Listeners run outside the lock, so they can add or remove services without a
            // ConcurrentModificationException.
            snapshot = new ArrayList<>(services);
        }
        if (snapshot.isEmpty()) {
            return;
        }
        for (String path : snapshot) {
            if (TextUtils.isEmpty(path))
                continue;
            // The service is fetched fresh from the router, so one the router no longer holds is
            // skipped.
            Object service = router.getService(path);
            if (service == null) {
                continue;
            }
            if (service instanceof SheetChangeComponentListener) {
                SheetChangeComponentListener schany = (SheetChangeComponentListener) service;
                schany.onSheetChange(flag);
            }
        }
    }
}
