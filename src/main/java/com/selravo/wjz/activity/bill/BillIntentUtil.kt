/*
 * Routes a tap on the record-a-bill entry to the right screen and, when a page title is given,
 * sends a tracking event. Both entry points funnel into startBillIntentWithTrack, which acts only
 * when ClickThrottle reports that its 500 ms interval has elapsed. Way 0 opens BillDetailsActivity
 * with the caller's params or a freshly built default bill. Ways 1 and 2 open RecordActivity in
 * that mode, and any other value falls back to mode 2.
 */
package com.selravo.wjz.activity.bill

import android.content.Context
import com.selravo.wjz.model.view.VUserBill
import com.lanrovan.wjz.common.logger.LogUtil

/**
 * 记账入口的跳转
 */
object BillIntentUtil {

    @JvmStatic
    fun startBillIntent(context: Context, way: Int, params: Map<String, Any>?) {
        // -1 means no page title, which skips the tracking event.
        startBillIntentWithTrack(context, way, -1, params)
    }

    @JvmStatic
    fun startBillIntentWithTrack(context: Context, way: Int, pageTitle: Int, params: Map<String, Any>?) {
        // 快速点击的屏蔽
        if (com.selravo.wjz.shoplist.filter.ClickThrottle.isIntervalElapsed(500)) {
            when (way) {
                0 -> {
                    // 未传参数时使用默认参数
                    val bundleMap = params ?: buildBillParams()
                    // The params are copied into a new HashMap before being handed on, so the
                    // caller's map is not passed on itself.
                    com.selravo.wjz.utils.IntentHelper.startActivityFromContext(context, BillDetailsActivity::class.java, HashMap(bundleMap))
                }

                1, 2 -> {
                    com.selravo.wjz.activity.RecordActivity.startActivity(context, way)
                }

                else -> com.selravo.wjz.activity.RecordActivity.startActivity(context, 2)
            }
            if (pageTitle != -1) {
                LogUtil.tag("BillIntentUtil").i("埋点验证-->记一笔点击 $pageTitle")
                //埋点添加
                com.selravo.wjz.home.point.SkyLineManager.create(true).put("wjz_jzentrance_page_title", pageTitle)
                        .put("wjz_bottom_jzbutton_type", if (com.selravo.wjz.maintab.helper.accountingway.AccountingWayStyleController
                                        .getInstance().isVoiceWay) 1 else 0)
                        .put("wjz_target_jz_way", way)//选择的方式
                        .sendEvent("wjz_jzentrance_bottom_tab")
            }
        }
    }

    /**
     * 构建记一笔
     */
    private fun buildBillParams(): MutableMap<String, Any> {
        val bundleMap: MutableMap<String, Any> = LinkedHashMap()
        val mParam = VUserBill()
        val controller = com.selravo.wjz.mvp.PresenterController.getInstance()
        // 补充子账本Id
        val childId = controller.subSheetId
        mParam.user_sheet_child_id.set(childId)
        mParam.user_sheet_id.set(com.selravo.wjz.mvp.PresenterController.getInstance().sheetId)
        mParam.uid.set(com.selravo.wjz.utils.UserInfoUtil.getInstance().uid)
        // Stamps the default bill with the current time.
        mParam.transformTime(com.selravo.wjz.utils.DateHelper.getCurrentTimeMillis(true))
        com.selravo.wjz.logic.BillHelper.convertBillCurrency(mParam)
        bundleMap["RespText2Bill"] = mParam
        bundleMap["bill_operate_type"] = 0
        // The same sub-sheet id is both set on the bill and passed as its own entry.
        bundleMap["User_sheet_child_id"] = childId
        return bundleMap
    }
}
