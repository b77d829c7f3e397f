/*
 * Wraps the Router singleton and remembers which service keys were registered through it, so that
 * a sheet-position change can be sent to those services. register and unregister update the key
 * list and the Router together under the instance lock. notifySheetChange copies the key list
 * under that lock, then looks up each key in the Router and calls onSheetChange on the services
 * that implement SheetChangeComponentListener.
 */
package com.selravo.wjz.componentservice.router;

import android.text.TextUtils;

import com.selravo.wjz.componentservice.SheetChangeComponentListener;
import com.luojilab.component.componentlib.router.Router;

import java.util.ArrayList;
import java.util.List;

public class RouterProxy {

    private static RouterProxy instance = new RouterProxy();

    private final List<String> keys = new ArrayList<>();
    private Router router = Router.getInstance();

    public static RouterProxy getInstance() {
        return instance;
    }

    public synchronized void register(String key, Object service) {
        // Null or empty keys are ignored. A key registered twice is listed twice, so its listener
        // is called once per registration.
        if (!TextUtils.isEmpty(key)) {
            keys.add(key);
            router.addService(key, service);
        }
    }

    public synchronized void unregister(String key) {
        if (!TextUtils.isEmpty(key)) {
            keys.remove(key);
            router.removeService(key);
        }
    }

    public void notifySheetChange(int pos) {
        List<String> snapshot;
        // Listeners run on the copy outside the lock, so a listener can register or unregister
        // keys without changing the list being iterated.
        synchronized (this) {
            snapshot = new ArrayList<>(keys);
        }
        if (snapshot.isEmpty()) {
            return;
        }
        for (String key : snapshot) {
            if (!TextUtils.isEmpty(key)) {
                Object o = router.getService(key);
                if (o != null && o instanceof SheetChangeComponentListener) {
                    SheetChangeComponentListener listener = (SheetChangeComponentListener) o;
                    listener.onSheetChange(pos);
                }
            }
        }
    }
}
