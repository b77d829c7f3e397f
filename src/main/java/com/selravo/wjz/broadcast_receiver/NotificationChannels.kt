/*
 * Holds id and name pairs for two notification channels and registers one with the system on
 * Android 8.0 (API 26) and later, where posting needs a channel; older versions do nothing.
 */
package com.selravo.wjz.broadcast_receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

//8.0以上需要首先创建通道
class NotificationChannels {
    companion object {

        /**
         * Each pair holds the channel id first and the name users see second; createChannel reads
         * them in that order.
         */
        val billNoticeChannel: Pair<String, String> = Pair("NOTICE_BILL", "记账提醒")

        //微记账消息提醒
        val wjzNoticeChannel: Pair<String, String> = Pair("NOTICE_WJZ", "微记账提醒")

        fun createChannel(context: Context, pair:Pair<String, String>) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                // A failed cast yields null, and then no channel is created.
                val channelNotice = notificationManager as? NotificationManager
                //先进行判空，防止下待会用到
                if (channelNotice != null && channelNotice.getNotificationChannel(pair.first) == null) {
                    // Reached only when no channel with this id is registered yet, so calling this
                    // on every start leaves an existing channel as it is.
                    channelNotice.createNotificationChannel(
                        NotificationChannel(pair.first, pair.second,
                            NotificationManager.IMPORTANCE_DEFAULT)
                    )
                }
            }
        }
    }

}
