/*
 * A process-wide singleton that keeps a deduplicated list of TabDataReloadListener objects.
 * notifyTabDataReload calls onTabDataReload on each of them in registration order.
 */
package com.selravo.wjz.maintab.helper.tab;

import com.selravo.wjz.maintab.iface.TabDataReloadListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能:
 * 1、分发Tab数据重新加载通知事件
 */
public class TabDataReloadDispatcher {


    /**
     * 当前单例
     */
    private static volatile TabDataReloadDispatcher instance;

    /**
     * tab数据重新加载监听列表
     */
    private List<TabDataReloadListener> listeners = new CopyOnWriteArrayList<>();


    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one instance is ever created.
     */
    public static TabDataReloadDispatcher getInstance() {
        if (instance == null) {
            synchronized (TabDataReloadDispatcher.class) {
                if (instance == null) {
                    instance = new TabDataReloadDispatcher();
                }
            }
        }
        return instance;
    }


    /**
     * 添加监听器
     */
    public void addListener(final TabDataReloadListener listener) {
        // contains compares with equals, so adding the same listener twice registers it only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    /**
     * 移除监听器
     */
    public void removeListener(final TabDataReloadListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }


    /**
     * 通知tab数据重新加载
     */
    public void notifyTabDataReload() {
        if (listeners.isEmpty()) {
            return;
        }
        // The copy-on-write iterator walks a snapshot, so listeners added or removed inside
        // onTabDataReload do not affect the current pass. Null entries are skipped.
        final Iterator<TabDataReloadListener> it = listeners.iterator();
        if (it == null) {
            return;
        }
        while (it.hasNext()) {
            TabDataReloadListener l = it.next();
            if (l != null) {
                l.onTabDataReload();
            }
        }
    }

}
