/*
 * Keeps this app's companion service, reached by the action intent.action.wjz.BIND_DEAMON, bound
 * and started. Each start command posts bindRunnable at once; it binds and starts that service
 * unless already bound, and a failed bind or a later disconnect retries after five seconds on the
 * service's Handler. Returns START_STICKY so the system may recreate it after killing it, and
 * hands binders an IBindInterface stub whose method does nothing.
 */
package com.selravo.wjz.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.selravo.wjz.aidl.IBindInterface;

public class MainService extends Service{

    private final static String TAG = MainService.class.getSimpleName();

    Intent bindIntent;
    boolean isBound;
    private Handler handler = new Handler();

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBound = false;
            scheduleBind();
        }
    };

    /**
     * 绑定并启动守护服务，失败时延迟重试
     */
    private Runnable bindRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isBound) {
                // bindService's return value marks the bind as made before onServiceConnected
                // fires; false triggers a retry below.
                isBound = bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
                try {
                    // Start failures are ignored; only the bind result decides whether to retry.
                    startService(bindIntent);
                } catch (Exception e) {
                }
                if (!isBound) {
                    scheduleBind();
                }
            }
        }
    };

    IBindInterface.Stub binder = new IBindInterface.Stub() {
        @Override
        public void bindService() throws RemoteException {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        bindIntent = new Intent("intent.action.wjz.BIND_DEAMON");
        bindIntent.setPackage(getPackageName());
    }

    final void scheduleBind() {
        handler.postDelayed(bindRunnable, 5000);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        postBindNow();
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    private void postBindNow() {
        handler.postDelayed(bindRunnable, 0);
    }
}
