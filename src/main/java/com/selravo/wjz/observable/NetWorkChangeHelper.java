/*
 * Lazily created singleton that registers a connectivity broadcast receiver on the application
 * context when it is constructed. On each broadcast it notifies observers with the active
 * network's type, or -1 when no connected network exists. getState returns 2.
 */
package com.selravo.wjz.observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selravo.wjz.activity.MyApplication;

/**
 * 网络变化（类型 2）：通知观察者当前网络类型，断网时为 -1
 */
public class NetWorkChangeHelper extends CustomObservable {

    private static NetWorkChangeHelper instance;

    /**
     * The receiver is registered once, in the constructor, so getInstance must run before any
     * change is reported.
     */
    private NetWorkChangeHelper() {
        Context context = MyApplication.getInstance().getAppContext();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager is handled like having no network.
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                setChanged();
                // A connected network gives its type, e.g. ConnectivityManager.TYPE_WIFI; missing
                // or disconnected info gives -1.
                notifyObservers(info != null && info.isConnected() ? info.getType() : -1);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized NetWorkChangeHelper getInstance() {
        if (instance == null) {
            instance = new NetWorkChangeHelper();
        }
        return instance;
    }

    @Override
    public int getState() {
        return 2;
    }
}
