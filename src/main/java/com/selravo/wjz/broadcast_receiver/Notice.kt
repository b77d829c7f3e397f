/*
 * Keeps two fixed notification channel definitions as (id, visible name) pairs and registers one
 * with the system on request. Nothing is done below Android O or when the notification service is
 * unavailable. An existing channel with the same id is left untouched, so repeated calls are
 * harmless.
 */
package com.selravo.wjz.broadcast_receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

class Notice {

    companion object {
        /**
         * The first element is the channel id and the second is the name the user sees in system
         * settings.
         */
        private val billChannel = Pair("NOTICE_BILL", "记账提醒")
        private val wjzChannel = Pair("NOTICE_WJZ", "微记账提醒")
        val getBillChannel: Pair<String, String>
            get() = billChannel
        val getWjzChannel: Pair<String, String>
            get() = wjzChannel
        /**
         * 创建渠道
         */
        fun createChannel(context: Context, pair: Pair<String, String>) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                if (notificationManager != null && notificationManager.getNotificationChannel(pair.first) == null) {
                    val notificationChannel = NotificationChannel(pair.first, pair.second, NotificationManager.IMPORTANCE_DEFAULT)
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }
        }
    }
}
