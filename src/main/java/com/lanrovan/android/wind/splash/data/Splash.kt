/*
 * Holds one splash entry from the server. CustomSplashAd reads publishTime and expireTime as
 * seconds and uses iconUrl as the image, with url and advertiseSeconds passed to loadImage.
 */
package com.lanrovan.android.wind.splash.data

import android.support.annotation.Keep

@Keep
data class Splash(val id: Long, val name: String?, val description: String?,
                  val type: Int, val orderNo: Int, val url: String?,
                  val iconUrl: String?, val expireTime: Long,
                  val status: Int, val subTitle: String?,
                  val publishTime: Long, val sourceCode: String?,
                  val lastModTime: Long, val advertiseType: Int,
                  val advertisePriority: Int, val advertiseSeconds: Int,
                  val advertiseTimeOut: Long)
