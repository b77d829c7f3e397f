/*
 * Broadcast receiver that registers itself at construction with the IntentFilter from a
 * BroadcastFilter and passes each received intent to that filter's onReceive. With a null filter
 * nothing is registered and onReceive does nothing.
 */
package com.selravo.wjz.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selravo.wjz.custom_interface.BroadcastFilter;

/**
 * 全局广播接收器，负责注册{@link BroadcastFilter}并调用{@link BroadcastFilter#onReceive(Intent)}。
 */
public class GlobalBroadcastReceiver extends BroadcastReceiver {
    private BroadcastFilter filter;

    public GlobalBroadcastReceiver(Context context, BroadcastFilter _filter) {
        if (null != _filter) {
            context.registerReceiver(this, _filter.getFilter());
            this.filter = _filter;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != filter) {
            filter.onReceive(intent);
        }
    }
}
