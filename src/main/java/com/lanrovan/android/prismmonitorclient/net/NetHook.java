package com.lanrovan.android.prismmonitorclient.net;

import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;

import java.lang.reflect.Field;

/**
 * Puts a ProxyVolleyResponseDelivery in front of a Volley queue's delivery, so the queue's failed
 * requests reach the listener.
 */
public class NetHook {

    public interface IHookListening {
        void onError(NetErrorBean bean);
    }

    /**
     * False when the queue's delivery field cannot be replaced.
     */
    public static boolean hook(RequestQueue queue, IHookListening listening) {
        try {
            Field field = RequestQueue.class.getDeclaredField("mDelivery");
            field.setAccessible(true);
            ResponseDelivery real = (ResponseDelivery) field.get(queue);
            if (real instanceof ProxyVolleyResponseDelivery) {
                return true;
            }
            field.set(queue, new ProxyVolleyResponseDelivery(real, listening));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
