/*
 * Shows a remote splash dialog after the app has been in the background for a while, as one shared
 * instance that registers itself with SplashDataManager. onStop records when the app left the
 * foreground in MyApplication.splashTime. onResume compares the elapsed time against a 60000 ms
 * threshold, shows the dialog if it has been exceeded, then resets the stored time to 0. While the
 * lock flag is enabled, only LockActivity runs this check. showSplashDialog builds the request
 * parameters and shows a WindDialogFragment unless the previous one is still showing.
 */
package com.selravo.wjz.splash

import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.selravo.wjz.activity.MyApplication
import com.selravo.wjz.activity.setting.LockActivity
import com.selravo.wjz.basiclib.api.dataface.SplashListener
import com.selravo.wjz.basiclib.api.datamanger.SplashDataManager
import com.selravo.wjz.utils.DateHelper
import com.selravo.wjz.utils.HardwareUtil
import com.selravo.wjz.utils.UserInfoUtil
import com.selravo.wjz.utils.WjzUtil
import com.lanrovan.android.wind.splash.WindDialogFragment
import com.lanrovan.lib.common.sdk.SdkManager
import com.lanrovan.wjz.common.logger.LogUtil

class SplashProxy:SplashListener {

    private var splashDialogFragment: WindDialogFragment? = null

    init {
        // Registering in init means that creating the lazy instance is what connects this object
        // to SplashDataManager callbacks.
        SplashDataManager.getInstance().setSplashListener(this)
    }

    override fun showSplashDialog(onResume: Boolean, activity: FragmentActivity?) {

        try{

            val aty = activity
            if(null == aty || !WjzUtil.isActivityValid(aty))
                return

            // Prevents a second dialog from stacking on a visible one; a fragment whose dialog was
            // dismissed falls through and is replaced.
            if (splashDialogFragment != null && splashDialogFragment?.dialog != null && splashDialogFragment?.dialog?.isShowing == true) {
                LogUtil.tag(logTag).i(javaClass.simpleName+"---the last SplashDialogFragment is showing")
                return
            }

            val map = HashMap<String, Any>()

            val userInfoUtil = UserInfoUtil.getIns()
            map.put("uid", userInfoUtil.uid)
            map.put("version", HardwareUtil.getAppVersionName())
            map.put("timezone", DateHelper.getTimeZone())
            map.put("bundleID", "com.selravo.wjz")
            map.put("client", "android")
            map.put("platform", "141")
            map.put("channel", SdkManager.getInstance().marketCode)

            val uri = "https://server.example"

            // The fragment is kept in a field so the next call can check whether its dialog is
            // still showing.
            splashDialogFragment = WindDialogFragment.newInstance(map, "", "", 0, "" + uri + "/api/base/newSplash")

            splashDialogFragment!!.show((aty as FragmentActivity).getSupportFragmentManager(), dialogTag)

        }catch (e:Exception){
            LogUtil.tag(logTag).e("闪屏展示异常"+e)
        }

    }

    override fun showSplashDialogWhenLaunch(activity: FragmentActivity?, intent: Intent?) {
        intent?.let {
            // On the launch path, the dialog is shown only when the intent carries
            // is_from_splash_act as true and the lock flag is off.
            val isFromSplash = it.getBooleanExtra("is_from_splash_act", false)
            val hasUserFlag = UserInfoUtil.getIns().isLockEnabled()
            if(isFromSplash && !hasUserFlag){
                instance.showSplashDialog(false, activity)
            }
        }
    }

    override fun onResume(activity: FragmentActivity?, checkSplash: Boolean, isAppFront: Boolean) {

        // LockActivity always checks the splash; other activities only when the user flag is off
        if (  activity is LockActivity) {
            showSplashIfNeeded(checkSplash, isAppFront, activity)
        } else
            if (!hasUserFlag()) {
                showSplashIfNeeded(checkSplash, isAppFront, activity)
            }
    }

    override fun onStop() {
        // Only the first stop after a reset records a time, so later stops do not move the start
        // of the background period forward.
        if (splashTime == 0L) {
            MyApplication.getInstance().splashTime = System.currentTimeMillis()
        }
    }

    //
    // private control
    //
    private fun hasUserFlag(): Boolean {
        return UserInfoUtil.getIns().isLockEnabled()
    }

    private val splashTime: Long
        get() = MyApplication.getInstance().splashTime

    private fun showSplashIfNeeded(checkSplash: Boolean, isAppFront: Boolean,activity:FragmentActivity?) {

        // 后台停留超过一定时间显示
        if (checkSplash && isAppFront) {
            // For example, stopped at 1,000,000 ms and resumed at 1,061,000 ms gives 61,000 ≥
            // 60,000, so the dialog shows. A stored time of zero means no stop was recorded, so
            // nothing is shown.
            if (splashTime != 0L && System.currentTimeMillis() - splashTime >= backgroundThreshold) {
                LogUtil.tag(logTag).i(javaClass.simpleName+"距离上次退后台超过一分钟，开始展示闪屏")
                showSplashDialog(true, activity)
            }
            else {
                LogUtil.tag(logTag).i(javaClass.simpleName+"距离上次退后台间隔还不到一分钟")
            }

            // Resets after every checked resume, shown or not, so the next onStop records a fresh
            // time.
            MyApplication.getInstance().splashTime = 0

        }
    }

    //
    // static
    //
    companion object {
        private var dialogTag = "WindDialogFragment"
        private var backgroundThreshold: Long = 60000
        private val logTag=this::class.java.simpleName

        /**
         * Synchronized lazy initialization builds a single instance, so the registration in init
         * runs once.
         */
        val instance:SplashProxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SplashProxy()
        }
    }
}
