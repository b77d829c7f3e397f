/*
 * Delivers Handler messages to an ITimeoutHandler held only weakly. Once that target has been
 * garbage-collected, incoming messages are dropped.
 */
package com.lanrovan.android.wind.splash.util

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class WeakTimeoutHandler(handler: ITimeoutHandler) : Handler() {

    private val handlerRef: WeakReference<ITimeoutHandler>?

    init {
        handlerRef = WeakReference(handler)
    }

    override fun handleMessage(msg: Message) {
        val handler: ITimeoutHandler? = handlerRef?.get()
        handler?.handleMsg(msg)
    }

    interface ITimeoutHandler {

        fun handleMsg(msg: Message?)

    }

}
