/*
 * Part of a receiver: it supplies its intent filter and handles each intent it is given.
 */
package com.selravo.wjz.custom_interface;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * GlobalBroadcastReceiver 按 getFilter 注册，收到广播后交给 onReceive
 */
public interface BroadcastFilter {
    IntentFilter getFilter();

    void onReceive(Intent intent);
}
