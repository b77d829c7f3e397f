/*
 * Runs the user-agreement flow: checkUpdate and showDialog open a dialog with three callbacks. One
 * calls reject. One calls resolve and records consent and the current version through
 * AgreementVersion. One opens the agreement, either through show, which fetches the URL from
 * AgreementService and starts CommonActivity, or, in showDialog when offline, through a bundled
 * asset page. checkWithService stores a newer server version so that a later checkUpdate reports
 * an update.
 */
package com.selravo.wjz.agreement

import android.content.Context
import android.content.Intent
import com.android.lanrovan.webview.WebViewSDK
import com.selravo.wjz.activity.CommonActivity
import com.selravo.wjz.op.tool.ToastUtil
import com.lanrovan.lib.common.sdk.SdkManager
import com.selravo.wjz.utils.NetworkUtils
import io.reactivex.android.schedulers.AndroidSchedulers

object AgreementManager {

    /**
     * Set only by checkUpdate and cleared only by the reject callbacks, so checkUpdate cannot open
     * a second dialog while this is true.
     */
    private var dialogShowing = false

    private val service by lazy { AgreementService() }
    private val agreementVersion by lazy { AgreementVersion(SdkManager.getInstance().context) }

    fun checkUpdate(context: Context, requestCode: Int, resolve: (Int) -> Unit, reject: () -> Unit): Boolean {
        // Returns true only when it opened a dialog. False means either a dialog is already up or
        // the stored new version is not above the saved one.
        if (!dialogShowing && agreementVersion.isUpdateAvailable) {
            dialogShowing = true
            showAgreementDialog(context, AgreementDialogConfig.Type.UPDATE,
                    {
                        dialogShowing = false
                        reject()
                    },
                    {
                        resolve(requestCode)
                        agreementVersion.setAgreed()
                        agreementVersion.saveCurrentVersion()
                    },
                    {
                        show(context)
                    }
            )
            return true
        } else {
            return false
        }
    }

    fun openUrl(context: Context, url: String) {
        val collectIntent = Intent(context, CommonActivity::class.java)
        collectIntent.putExtra("presenter_type", 0)
        collectIntent.putExtra("URL", url)
        context.startActivity(collectIntent)
    }

    /**
     * True only before any consent or version was recorded. With fresh preferences, agreed reads 0
     * and the saved version reads -1, so this yields true.
     */
    val isAgreementNeeded: Boolean get() = !agreementVersion.isAgreed() && agreementVersion.savedVersion < 0

    fun showDialog(context: Context, requestCode: Int, resolve: (Int) -> Unit, reject: () -> Unit) {
        showAgreementDialog(context, AgreementDialogConfig.Type.NOW,
                {
                    dialogShowing = false
                    reject()
                },
                {
                    resolve(requestCode)
                    agreementVersion.setAgreed()
                    agreementVersion.saveCurrentVersion()
                },
                {
                    // Offline: fall back to the bundled copy of the agreement
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        openPrivacyWebView(context)
                    } else {
                        show(context)
                    }
                }
        )
    }

    fun show(context: Context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.show(context, "无可用网络连接，请检查后重试")
        } else {
            // The result is handled on the main thread, so the toast and startActivity run there.
            // A null URL and a failed request both show the same error toast.
            service.getPrivacyUrl()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        it?.let {
                            openUrl(context, it)
                        } ?: run {
                            ToastUtil.show(context, "服务异常")
                        }
                    }, {
                        ToastUtil.show(context, "服务异常")
                    })
        }
    }

    private fun openPrivacyWebView(context: Context) {
        WebViewSDK.openWebpage(context, "file:///android_asset/sdk-user-agreement/privacy-agreement.html")
    }

    @Suppress("unused")
    fun checkWithService() {
        service.getVersion()
                .filter { it > agreementVersion.savedVersion }
                .subscribe(
                        {
                            agreementVersion.setNewVersion(it)
                        },
                        {}
                )
    }
}
