/*
 * Lazily created singleton built on ObservableSubject: dispatch marks it changed and forwards each
 * Intent to observers as it is, and getType returns 3.
 */
package com.selravo.wjz.observable;

import android.content.Intent;

/**
 * 全局广播分发（类型 3）：GlobalBroadcastReceiver 收到的广播转给观察者
 */
public class ObservableDispatcher extends ObservableSubject {

    private static ObservableDispatcher instance;

    private ObservableDispatcher() {
    }

    public static synchronized ObservableDispatcher getInstance() {
        if (instance == null) {
            instance = new ObservableDispatcher();
        }
        return instance;
    }

    /**
     * setChanged comes first on every call, so each Intent is delivered even when it repeats an
     * earlier one.
     */
    public void dispatch(Intent intent) {
        setChanged();
        notifyObservers(intent);
    }

    @Override
    public int getType() {
        return 3;
    }
}
