/*
 * Handles connectivity-change broadcasts and ignores every other action. It pushes the current
 * network type to DataObservable observers, then checks availability and posts an EventFactory
 * event with code 1 when the network is available or 0 when it is not.
 */
package com.selravo.wjz.mvp.presenter.webview.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.observable.DataObservable;
import com.selravo.wjz.utils.NetworkUtils;
import com.lanrovan.wjz.common.logger.LoggerManager;

public class NetworkConnectReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkConnectReceiver";


    public NetworkConnectReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            // status is the raw type code from NetworkUtils and goes to observers unchanged.
            int status = NetworkUtils.getNetworkType(context);
            LiveLog.logWithTag(TAG, "网络状态发生变化，状态：" + status);
            DataObservable.getInstance().setChanged();
            DataObservable.getInstance().notifyObservers(status);

            boolean connected = NetworkUtils.isNetworkAvailable(context);
            LoggerManager.withTag(TAG).i("==> current network state is " + (connected ? "connected" : "disconnected"));
            if (connected) {
                // Both events carry a null payload, so listeners can only tell the two states
                // apart by the code.
                EventFactory.getInstance().createEvent(1, null).post();
            } else {
                EventFactory.getInstance().createEvent(0, null).post();
            }
        }
    }
}
