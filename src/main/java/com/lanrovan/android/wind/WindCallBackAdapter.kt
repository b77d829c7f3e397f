/*
 * Empty implementations, so subclasses override only the callbacks they need.
 */
package com.lanrovan.android.wind

open class WindCallBackAdapter : BaseWindCallBack() {


    override fun onSplashShown() {}
    override fun onSplashFinished() {}
    override fun onAdClick(url: String?) {}

}
