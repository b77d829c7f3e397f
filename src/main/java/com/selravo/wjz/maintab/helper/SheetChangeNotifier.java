/*
 * Publish/subscribe hub for sheet changes. Listeners register, and notifySheetChange calls each
 * non-null listener with the changed sheet and its position. getInstance returns a lazily created
 * shared instance with double-checked locking. The public constructor also allows separate
 * instances, each with its own list.
 */
package com.selravo.wjz.maintab.helper;

import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.maintab.iface.SheetChangeTabListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 账本变化，事件分发，订阅/发布
 */


public class SheetChangeNotifier {

    private static volatile SheetChangeNotifier instance;
    /**
     * Copy-on-write list: a notification iterates a snapshot, so listeners can register or
     * unregister during a callback, and the change applies from the next notification.
     */
    private List<SheetChangeTabListener> listeners;

    public static SheetChangeNotifier getInstance() {
        if (instance == null) {
            synchronized (SheetChangeNotifier.class) {
                if (instance == null) {
                    instance = new SheetChangeNotifier();
                }
            }
        }
        return instance;
    }

    public SheetChangeNotifier() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public void addListener(SheetChangeTabListener listener) {
        // contains uses equals, so a listener equal to one already registered is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SheetChangeTabListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifySheetChange(UserSheetDb model, int position) {
        // With no listeners, returns without doing anything.
        if (listeners.isEmpty()) return;
        Iterator<SheetChangeTabListener> iterator = listeners.iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                SheetChangeTabListener listener = iterator.next();
                if (listener != null) {
                    listener.onSheetChange(model, position);
                }
            }
        }
    }
}
