/*
 * Lazily created singleton that registers one receiver for screen-on and screen-off broadcasts on
 * the application context when it is constructed. It notifies observers with each broadcast's
 * action string, and getState returns 3.
 */
package com.selravo.wjz.observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selravo.wjz.activity.MyApplication;

/**
 * 亮屏/灭屏（类型 3）：通知观察者收到的广播 action
 */
public class ScreenStateObservable extends CustomObservable {

    private static ScreenStateObservable instance;

    private ScreenStateObservable() {
        // Both actions share one filter, so a single receiver handles them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        MyApplication.getInstance().getAppContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setChanged();
                // Observers get only the action string, e.g. Intent.ACTION_SCREEN_OFF, not the
                // Intent itself.
                notifyObservers(intent.getAction());
            }
        }, filter);
    }

    public static synchronized ScreenStateObservable getInstance() {
        if (instance == null) {
            instance = new ScreenStateObservable();
        }
        return instance;
    }

    @Override
    public int getState() {
        return 3;
    }
}
