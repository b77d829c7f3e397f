/*
 * A process-wide registry of TabDataReloadListener objects. notifyListeners calls onTabDataReload
 * on each registered listener synchronously on the calling thread, in registration order.
 */
package com.selravo.wjz.maintab.helper.tab;

import com.selravo.wjz.maintab.iface.TabDataReloadListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主tab栏监听类
 */

public class TabReloadNotifyHelper {

    private static TabReloadNotifyHelper instance;

    public static TabReloadNotifyHelper getInstance(){
        if(instance == null){
            synchronized (TabReloadNotifyHelper.class){
                if(instance == null){
                    instance = new TabReloadNotifyHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 数据重载回调列表
     */
    private List<TabDataReloadListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 添加数据重载监听对象
     */
    public void addListener(TabDataReloadListener listener){
        // The contains check keeps each listener, as judged by equals, registered at most once, so
        // it is notified once per call.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    /**
     * 移除数据重载监听对象
     */
    public void removeListener(TabDataReloadListener listener){
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    public void notifyListeners(){
        if(!listeners.isEmpty()){
            // The copy-on-write iterator walks a snapshot, so listeners that add or remove
            // themselves inside onTabDataReload do not disturb this pass.
            Iterator<TabDataReloadListener> iterator = listeners.iterator();
            if(iterator != null){
                while (iterator.hasNext()) {
                    TabDataReloadListener listener = iterator.next();
                    // addListener stores a null listener like any other, and it is skipped here.
                    if(listener != null){
                        listener.onTabDataReload();
                    }
                }
            }
        }
    }
}
