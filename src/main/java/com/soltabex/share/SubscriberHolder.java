/*
 * Process-wide singleton that keeps at most one pending subscriber per slot: one for auth or share
 * results, one for opening a mini program. Setting a slot replaces any earlier subscriber, and
 * take removes it, so each stored subscriber is handed to one caller only. All access is
 * synchronized on the instance.
 */
package com.soltabex.share;

import java.util.HashMap;

import rx.Subscriber;

public class SubscriberHolder {
    public static final SubscriberHolder INSTANCE = new SubscriberHolder();

    private SubscriberHolder() {
    }

    public static SubscriberHolder getInstance() {
        return INSTANCE;
    }

    private final HashMap<SubscribeType, Subscriber> subscribers = new HashMap<>();

    public synchronized void setAuthSubscriber(Subscriber<? super AuthResult> subscriber) {
        subscribers.put(SubscribeType.SUBSCRIBES_TYPE_AUTH, subscriber);
    }

    public synchronized Subscriber<? super AuthResult> takeAuthSubscriber() {
        return subscribers.remove(SubscribeType.SUBSCRIBES_TYPE_AUTH);
    }

    public synchronized void setOpenMiniSubscriber(Subscriber<? super AuthResult> subscriber) {
        subscribers.put(SubscribeType.SUBSCRIBES_TYPE_OPEN_MINI, subscriber);
    }

    public synchronized Subscriber<? super AuthResult> takeOpenMiniSubscriber() {
        return subscribers.remove(SubscribeType.SUBSCRIBES_TYPE_OPEN_MINI);
    }


    private enum SubscribeType {
        SUBSCRIBES_TYPE_AUTH,
        SUBSCRIBES_TYPE_OPEN_MINI,
    }
}
