/*
 * Routes a bill-entry tap either to the bill details screen or to the record screen, and can also
 * send a tracking event describing the entry. Nothing happens, neither navigation nor tracking,
 * when ClickThrottle.isIntervalElapsed(500) returns false. launchBill is the untracked variant and
 * forwards to launchBillWithTrack with -1 as the title. When the details screen is chosen without
 * a data map, createDefaultParams builds one from the current sheet, sub-sheet, user and time.
 */
package com.selravo.wjz.activity.bill

import android.content.Context
import com.selravo.wjz.activity.RecordActivity
import com.selravo.wjz.home.point.SkyLineManager
import com.selravo.wjz.logic.BillHelper
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayStyleController
import com.selravo.wjz.model.view.VUserBill
import com.selravo.wjz.mvp.PresenterController
import com.selravo.wjz.shoplist.filter.ClickThrottle
import com.selravo.wjz.utils.DateHelper
import com.selravo.wjz.utils.IntentHelper
import com.selravo.wjz.utils.UserInfoUtil
import com.lanrovan.wjz.common.logger.LoggerManager

object BillActivityLauncher {

    /**
     * 跳转到记账页或记一笔页
     *
     * @param context     上下文
     * @param targetType  目标类型
     * @param data        携带数据，为空时使用默认账单参数
     */
    @JvmStatic
    fun launchBill(
        context: Context,
        targetType: Int,
        data: Map<String, Any?>?
    ) {
        launchBillWithTrack(context, targetType, -1, data)
    }

    /**
     * 跳转到记账页或记一笔页
     *
     * @param context     上下文
     * @param targetType  目标类型
     * @param trackTitle  埋点标题，传 -1 跳过埋点
     * @param data        携带数据，为空时使用默认账单参数
     */
    @JvmStatic
    fun launchBillWithTrack(
        context: Context,
        targetType: Int,
        trackTitle: Int,
        data: Map<String, Any?>?
    ) {
        if (!ClickThrottle.isIntervalElapsed(500)) return

        // 执行跳转
        when (targetType) {
            // Type 0 opens BillDetailsActivity; the map, whether supplied or default, is copied
            // into a HashMap before it is handed to IntentHelper.
            0 -> {
                val params = data ?: createDefaultParams()
                IntentHelper.startActivityFromContext(
                    context,
                    BillDetailsActivity::class.java,
                    HashMap(params)
                )
            }

            // Types 1 and 2, and every other value, open RecordActivity with the same argument 2,
            // so targetType changes navigation only for 0 but is still sent unchanged as
            // wjz_target_jz_way.
            1, 2 -> {
                RecordActivity.startActivity(context, 2)
            }

            else -> {
                RecordActivity.startActivity(context, 2)
            }
        }

        // 埋点
        if (trackTitle != -1) {
            // The event carries the page title, 1 for the voice accounting way or 0 otherwise, and
            // the raw targetType; for example trackTitle 3 and targetType 1 with voice on sends
            // title 3, button type 1 and way 1.
            LoggerManager.withTag("BillIntentUtil")
                .i("埋点验证-->记一笔点击 $trackTitle")
            SkyLineManager.create(true)
                .put("wjz_jzentrance_page_title", trackTitle)
                .put(
                    "wjz_bottom_jzbutton_type",
                    if (AccountingWayStyleController.getInstance().isVoiceWay()) 1 else 0
                )
                .put("wjz_target_jz_way", targetType)
                .sendEvent("wjz_jzentrance_bottom_tab")
        }
    }

    /**
     * Builds a VUserBill from the presenter's current sheet and sub-sheet ids, the user's uid and
     * the current time, then converts its currency; bill_operate_type 0 and the sub-sheet id are
     * also put under separate keys.
     */
    private fun createDefaultParams(): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()
        val bill = VUserBill()
        val subSheetChildId = PresenterController.getInstance().subSheetId
        bill.user_sheet_child_id.set(subSheetChildId)
        bill.user_sheet_id.set(PresenterController.getInstance().sheetId)
        bill.uid.set(UserInfoUtil.getInstance().uid)
        bill.transformTime(DateHelper.getCurrentTimeMillis(true))
        BillHelper.convertBillCurrency(bill)
        map["RespText2Bill"] = bill
        map["bill_operate_type"] = 0
        map["User_sheet_child_id"] = subSheetChildId
        return map
    }
}
