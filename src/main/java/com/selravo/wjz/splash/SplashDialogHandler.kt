/*
 * Decides when to show a splash ad dialog and shows it as a WindDialogFragment. A single lazily
 * created instance registers itself as the SplashListener with SplashListenerHolder, so its
 * launch, resume and stop callbacks can be invoked. onStop sets a flag that maybeShowSplash reads
 * and then clears. SplashManager supplies the init mark and the one-hour rule.
 */
package com.selravo.wjz.splash

import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.selravo.wjz.activity.setting.LockActivity
import com.selravo.wjz.basiclib.api.holder.SplashListenerHolder
import com.selravo.wjz.basiclib.api.dataface.SplashListener
import com.selravo.wjz.utils.AppUtil
import com.selravo.wjz.utils.DateHelper
import com.selravo.wjz.utils.ScreenUtils
import com.selravo.wjz.utils.UserInfoUtil
import com.lanrovan.android.wind.splash.WindDialogFragment
import com.lanrovan.lib.common.sdk.SdkManager
import com.lanrovan.wjz.common.logger.LoggerManager

class SplashDialogHandler : SplashListener {

    companion object {

        /**
         * Evaluated inside the companion, so javaClass is the companion's class; SplashManager
         * also logs under this tag.
         */
        val tag = javaClass.simpleName

        //WindDialogFragment 的TAG
        private var fragmentTag = "WindDialogFragment"

        /**
         * Creating the handler runs init, which is what registers the listener, so nothing is
         * registered until instance is first read.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SplashDialogHandler()
        }
    }

    /**
     * Kept so that a later call can tell whether the previous dialog is still on screen.
     */
    private var splashDialogFragment: WindDialogFragment? = null

    // app是否进入过后台
    private var stoppedInBackground = false

    init {
        SplashListenerHolder.getInstance().setListener(this)
    }

    /**
     * 展示广告
     */
    override fun showSplashDialog(onResume: Boolean, fragmentActivity: FragmentActivity?) {
        // Any exception while building or showing the dialog is logged and swallowed, so a failed
        // ad never reaches the caller.
        try {
            fragmentActivity?.let{
                if(AppUtil.isActivityAlive(it)){
                    /**
                     * 要求--闪屏不能重复展示
                     */
                    if(splashDialogFragment != null && splashDialogFragment?.dialog != null && splashDialogFragment!!.dialog.isShowing){
                        // The fragment reference is never cleared after dismissal, so only a
                        // dialog that exists and is showing blocks a new one.
                        LoggerManager.withTag(tag).i("${this.javaClass.simpleName}---the last SplashDialogFragment is showing")
                        return
                    }

                    // The request parameters are rebuilt on each show, so uid and channel reflect
                    // the current user and SDK state.
                    val params = HashMap<String, Any>()
                    params["uid"] = UserInfoUtil.getInstance().uid
                    params["version"] = ScreenUtils.getAppVersionName()
                    params["timezone"] = DateHelper.getTimeZoneOffsetString()
                    params["bundleID"] = "com.selravo.wjz"
                    params["client"] = "android"
                    params["platform"] = "141"
                    params["channel"] = SdkManager.getInstance().marketCode

                    splashDialogFragment = WindDialogFragment.newInstance(params, "", "",0L, "https://splash-api.example/api/base/newSplash")
                    splashDialogFragment!!.show(it.supportFragmentManager, fragmentTag)
                }
            }
        }catch (e:Exception){
            LoggerManager.withTag(tag).e("闪屏展示异常$e")
        }
    }

    /**
     * 启动广告展示交给闪屏管理器内部处理
     */
    override fun showSplashDialogWhenLaunch(fragmentActivity: FragmentActivity?, intent: Intent?) {
        intent?.let {
            // Marks init before the check, so this launch path itself lets shouldShowSplash return
            // true on the same call.
            SplashManager.markSplashInit()

            val isFromSplashAct = it.getBooleanExtra("is_from_splash_act", false)
            val hasLockGesture = UserInfoUtil.getInstance().hasLockGesture()
            // For example, with the extra missing it defaults to false and no dialog is shown,
            // whatever the hour rule says.
            if (isFromSplashAct && !hasLockGesture && SplashManager.shouldShowSplash()) {
                instance.showSplashDialog(false, fragmentActivity)
            }
        }
    }

    /**
     * backOfForeground: 判断是前后台切换才需要判断展示
     */
    override fun onResume(mainTabA: FragmentActivity?, isFromSplash: Boolean, backOfForeground: Boolean) {
        // LockActivity always goes through maybeShowSplash; other activities go through only when
        // isVipUser is false, which here means no lock gesture is set.
        if (mainTabA is LockActivity) {
            maybeShowSplash(isFromSplash, backOfForeground, mainTabA)
        } else {
            if(!isVipUser()){
                maybeShowSplash(isFromSplash, backOfForeground, mainTabA)
            }
        }
    }

    override fun onStop() {
        stoppedInBackground = true
    }

    /**
     * backOfForeground from onResume arrives here as isAppFront.
     */
    private fun maybeShowSplash(isFromSplashAct: Boolean, isAppFront: Boolean, mainTabA: FragmentActivity?) {
        //isAppFront：表示进入前台
        if (isFromSplashAct && isAppFront) {

            //闪屏需求--如果切后台不超过一小时，不展示闪屏
            if (stoppedInBackground && SplashManager.shouldShowSplash()) {
                LoggerManager.withTag(tag).i("${this.javaClass.simpleName}距离上次退后台超过一小时，开始展示闪屏")
                showSplashDialog(true, mainTabA)
            } else {
                LoggerManager.withTag(tag).i("${this.javaClass.simpleName}距离上次退后台间隔还不到一小时")
            }

            // Cleared on every foreground return from splash, whether or not a dialog was shown,
            // so the next show needs a fresh onStop first.
            stoppedInBackground = false
        }
    }

    private fun isVipUser(): Boolean {
        return UserInfoUtil.getInstance().hasLockGesture()
    }
}
