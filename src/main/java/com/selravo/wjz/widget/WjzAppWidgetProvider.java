/*
 * Rebuilds a home-screen widget each time the provider gets a broadcast, first working off the
 * main thread and then on it. getSummaryTexts queries bills from a range start up to now and sums
 * the expense bills, converting each to CNY. It also counts today's records through the
 * todayRecordCount field, so sumBillCash must run before that count is read. The three resulting
 * strings go into RemoteViews. The add button's click target depends on the accounting way: a
 * prefilled bill-details screen, RecordActivity for text or voice entry, or a toast activity when
 * a bill cannot be added.
 */
package com.selravo.wjz.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.RecordActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.db.service.ExchangeRateService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.ExchangeRateDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayManager;
import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayCallback;
import com.selravo.wjz.model.logic.WidgetBillInfo;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class WjzAppWidgetProvider extends AppWidgetProvider {
    /**
     * Shared between getSummaryTexts and sumBillCash: it is zeroed at the start of each summary
     * pass and incremented per qualifying bill, so it is only meaningful after sumBillCash has
     * returned.
     */
    private int todayRecordCount;

    @SuppressLint({"StaticFieldLeak", "UnsafeProtectedBroadcastReceiver"})
    @Override
    public void onReceive(final Context context, Intent intent) {
        // The refresh below runs for every broadcast this receiver gets, whatever its action,
        // after the base class has dispatched it.
        super.onReceive(context, intent);
        // Database reads happen in doInBackground on a worker thread. onPostExecute runs on the
        // main thread and only builds and pushes the views, using the captured final context.
        new AsyncTask<Void, Void, String[]>() {
            @Override
            protected String[] doInBackground(Void... params) {
                return computeSummary(params);
            }

            @Override
            protected void onPostExecute(String[] summary) {
                applyResult(summary);
            }

            protected String[] computeSummary(Void... params) {
                return getSummaryTexts(context);
            }

            protected void applyResult(String[] summary) {
                WjzAppWidgetProvider.this.updateWidgetViews(context, AppWidgetManager.getInstance(context), summary);
            }
        }.execute();

    }

    @NonNull
    private String[] getSummaryTexts(Context context) {
        todayRecordCount = 0;
        // Slot 0 is the amount, slot 1 the unit and slot 2 the status line. If the query fails or
        // returns no bills, the amount "0" and unit 元 are kept.
        String[] q = {"0", "元", null};
        List<UserBillDb> userBillDbs = null;
        // Any failure is swallowed and leaves the list null, so the defaults above are shown.
        try {
            userBillDbs = UserBillService.getInstance().listBillsBetween(com.selravo.wjz.utils.DateHelper.getRangeStartTime(0L, false), System.currentTimeMillis());
        } catch (Exception ex) {

        }
        if (userBillDbs != null && userBillDbs.size() > 0) {
            // If the formatted amount ends in 万, the suffix moves into the unit. For example,
            // "1.5万" becomes amount "1.5" with unit "万元".
            q[0] = NumberUtils.removeThousandsSeparators(NumberUtils.formatWithWanUnit(sumBillCash(userBillDbs)));
            if (q[0].endsWith("万")) {
                q[1] = "万元";
                q[0] = q[0].substring(0, q[0].length() - 1);
            }
        }
        // If the bill list was null or empty, sumBillCash never ran and the count stays 0, so the
        // default widget text is used.
        if (todayRecordCount == 0) {
            q[2] = context.getString(R.string.widget_bill_text);
        } else {
            q[2] = "您今日记录" + todayRecordCount + "笔";
        }
        return q;
    }

    /**
     * Each bill is checked by two independent tests. Any bill with status >= 0 and a cash time
     * after today's start adds to todayRecordCount. Only bills with direction 0, status not -1 and
     * baoxiao_had 0 add to the sum.
     */
    private double sumBillCash(List<UserBillDb> userBillDbs) {
        double result = 0.0;
        for (UserBillDb b : userBillDbs) {
            if (b.getStatus() >= 0 && b.getCash_time() > DateHelper.getDayStartTime(0)) {
                todayRecordCount++;
            }
            if (b.getDirection() == 0 && b.getStatus() != -1 && b.getBaoxiao_had().shortValue() == 0) {
                UserSheetDb userSheetDb = UserSheetService.getInstance().getSheet(b.getUser_sheet_id());
                // The skip affects only the amount, because this bill has already been counted
                // above.
                if (null == userSheetDb) {
                    continue;
                }
                String currency = userSheetDb.getCurrency();
                ExchangeRateDb exchangeRateDb = ExchangeRateService.getInstance().findRate(currency, "CNY");
                // Without a rate the cash is added unconverted. For example, cash 10 adds 10 with
                // no rate and 1.4 with a rate of 0.14.
                if (null == exchangeRateDb) {
                    result += b.getCash();
                } else {
                    double exchangeRate = exchangeRateDb.getExchange();
                    result += b.getCash() * exchangeRate;
                }
            }
        }
        return result;
    }

    /**
     * Text is set here and pushed at the end without waiting for the accounting-way query.
     * bindAddButton pushes the same views again once the callback delivers the click binding.
     */
    private void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, String[] summary) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_layout);
        views.setTextViewText(R.id.tv_month_bill_amount, summary[0]);
        views.setTextViewText(R.id.tv_month_bill_unit, summary[1]);
        views.setTextViewText(R.id.tv_bill_stats, summary[2]);
        // Targeting the provider component rather than single widget ids applies the same views to
        // every placed instance.
        final ComponentName widget = new ComponentName(context, WjzAppWidgetProvider.class);
        AccountingWayManager.getInstance().queryAccountingWay(accountingWayCallback -> {
            bindAddButton(views,context,appWidgetManager,widget,accountingWayCallback);
        });
        appWidgetManager.updateAppWidget(widget, views);
    }

    private void bindAddButton(RemoteViews views, Context context, AppWidgetManager appWidgetManager, ComponentName widget, AccountingWayCallback accountingWayCallback) {
        // Way 0 binds the default add flow. Way 2 uses the text action, and any other nonzero way
        // uses the voice action, with the way itself sent as record_type.
        if (accountingWayCallback.getAccountingWay() == 0) {
            views.setOnClickPendingIntent(R.id.iv_accounting_add, createDefaultAddIntent(context));
        } else {
            views.setOnClickPendingIntent(R.id.iv_accounting_add,
                    createAccountingIntent(context,
                            accountingWayCallback.getAccountingWay() == 2 ? "com.selravo.wjz.WIDGET_CLICK_TEXT_BILL_TYPE" : "com.selravo.wjz.WIDGET_CLICK_VOICE_BILL_TYPE",
                            accountingWayCallback.getAccountingWay()));
        }
        appWidgetManager.updateAppWidget(widget, views);
    }

    /**
     * The stored "wjz_widget_info" JSON takes priority. Failing that, the first child of the
     * current sheet is used. If there is no child, a toast is returned only when the blank info
     * cannot add a bill; otherwise the method returns null.
     */
    private PendingIntent createAccountingIntent(Context context, String action, int type) {
        WidgetBillInfo widgetBillInfo;
        PreferenceHelper helper = new PreferenceHelper(context);
        String widgetInfo = helper.getString("wjz_widget_info", "");
        if (!TextUtils.isEmpty(widgetInfo)) {
            widgetBillInfo = JsonHelper.fromJson(widgetInfo, WidgetBillInfo.class);
            return createAccountingIntentForInfo(context, action,type, widgetBillInfo);
        } else {
            long currentSheetId = PresenterController.getInstance().getSheetId();
            UserSheetChildDb firstSheetChild = UserSheetChildService.getInstance().getFirstBySheet(currentSheetId);
            if (firstSheetChild != null) {//当前账本下有子账本
                long childId = firstSheetChild.getId();
                // Only the child id is set here, while createDefaultAddIntent also sets the sheet
                // id.
                widgetBillInfo = new WidgetBillInfo();
                widgetBillInfo.setmSheetChildId(childId);
                return createAccountingIntentForInfo(context, action, type, widgetBillInfo);
            } else {
                if (!canAddBill(new WidgetBillInfo()))
                {
                    return createStatusToastIntent(context, action);
                }
            }
        }
        return null;
    }

    private PendingIntent createAccountingIntentForInfo(Context context, String action, int type, WidgetBillInfo bean) {
        if (canAddBill(bean))
        {
            return createRecordActivityIntent(context, action, type);
        } else
            return createStatusToastIntent(context, action);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the launch starts outside any activity. With
     * request code 0 and FLAG_CANCEL_CURRENT, a new PendingIntent for the same component and
     * action replaces the earlier one along with its extras, and the text and voice actions keep
     * their two intents apart.
     */
    private PendingIntent createRecordActivityIntent(Context context, String action, int type) {
        Intent recordIntent = new Intent(context, RecordActivity.class);
        recordIntent.putExtra("record_type", type);
        recordIntent.putExtra("guidStatus", false);
        recordIntent.putExtra("isExample", false);
        recordIntent.putExtra("from_activity_name", "");
        recordIntent.putExtra("intent_from_widget",true);
        recordIntent.setAction(action);
        recordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, recordIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    /**
     * 添加一条默认的账单
     */
    private PendingIntent createDefaultAddIntent(Context context) {
         // Follows the same lookup order as createAccountingIntent, but it opens the bill-details
         // screen and uses the fixed hand-bill action for its toast.
         PreferenceHelper helper = new PreferenceHelper(context);
        WidgetBillInfo widgetBillInfo;
        String widgetInfo = helper.getString("wjz_widget_info", "");
        if (!TextUtils.isEmpty(widgetInfo)) {
            widgetBillInfo = JsonHelper.fromJson(widgetInfo, WidgetBillInfo.class);
            return createSheetIntent(context, widgetBillInfo);
        } else {
            long currentSheetId = PresenterController.getInstance().getSheetId();
            UserSheetChildDb firstSheetChild = UserSheetChildService.getInstance().getFirstBySheet(currentSheetId);
            if (firstSheetChild != null) {//当前账本下有子账本
                long childId = firstSheetChild.getId();
                widgetBillInfo = new WidgetBillInfo();
                widgetBillInfo.setmSheetId(currentSheetId);
                widgetBillInfo.setmSheetChildId(childId);
                return createSheetIntent(context, widgetBillInfo);
            } else {
                if (!canAddBill(new WidgetBillInfo()))
                    return createStatusToastIntent(context, "com.selravo.wjz.WIDGET_CLICK_HAND_BILL_TYPE");
            }
        }
        return null;
    }

    /**
     * A user who is not logged in gets the widget_no_today_bill message, and a logged-in user gets
     * widget_canot_access_to_bill.
     */
    private PendingIntent createStatusToastIntent(Context context, String action) {
        if (!UserInfoUtil.getInstance().ifLogin())
            return createToastIntent(context, context.getString(R.string.widget_no_today_bill), action);
        else
            return createToastIntent(context, context.getString(R.string.widget_canot_access_to_bill), action);
    }

    private PendingIntent createSheetIntent(Context context, WidgetBillInfo bean) {
         if (canAddBill(bean)) {
            return createBillDetailsIntent(context, bean);
        } else {
            return createStatusToastIntent(context, "com.selravo.wjz.WIDGET_CLICK_HAND_BILL_TYPE");
        }
    }

    /**
     * Builds a draft bill for the current user, target sheet, child sheet and current time,
     * converts its currency, and hands it over with operate type 0.
     */
    private PendingIntent createBillDetailsIntent(Context context, WidgetBillInfo bean) {
        Intent intent = new Intent(context, BillDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VUserBill bill = new VUserBill();
        bill.uid.set(UserInfoUtil.getInstance().getUid());
        bill.user_sheet_child_id.set(bean.getmSheetChildId());
        bill.user_sheet_id.set(bean.getmSheetId());
        bill.transformTime(DateHelper.getCurrentTime(true));
        BillHelper.convertBillCurrency(bill);
        intent.putExtra("bill_operate_type", 0);
        intent.putExtra("RespText2Bill", bill);//传输参数
        intent.putExtra("intent_from_widget",true);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * A bill can be added only when the user is logged in and isHomeSheetVisible returns false.
     */
    private boolean canAddBill(WidgetBillInfo bean) {
         return UserInfoUtil.getInstance().ifLogin() && !isHomeSheetVisible(bean);
    }

    /**
     * For example, sheet 5, child 0 and an unsupported homeShow give false. A sheet id of 0, any
     * nonzero child id or a supported homeShow each give true.
     */
    private boolean isHomeSheetVisible(WidgetBillInfo bean) {
        int homeShow = bean.getHomeShow();
        if (bean.getmSheetId() == 0 || bean.getmSheetChildId() != 0 || AppUtil.isSupportedType(homeShow)) {
            return true;
        }
        return false;
    }

    /**
     * The message goes in the INTENT_SHOW_TOAST extra. SINGLE_TOP reuses the toast activity if it
     * is already on top, and the action keeps PendingIntents for different flows distinct.
     */
    private PendingIntent createToastIntent(Context context, String toast, String action) {
        Intent intent = new Intent(context, WjzAppWidgetToastActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WjzAppWidgetToastActivity.INTENT_SHOW_TOAST, toast);
        intent.setAction(action);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }


    @Override
    public void onEnabled(Context context) {
        //当向桌面上添加第一个WidgetProvider时，创建widget实例触发回调
        super.onEnabled(context);
        // The same event goes to both loggers, with a prefixed name for the second one.
        EventLogger.logEvent("widget_creat");
        SkyLineManager.getInstance().sendEvent("wjz_widget_creat");
    }

    @Override
    public void onDisabled(Context context) {
        //当桌面上所有的该provider widget全部移除后回调
        super.onDisabled(context);
        // Mirrors the creation events in onEnabled.
        EventLogger.logEvent("widget_delete");
        SkyLineManager.getInstance().sendEvent("wjz_widget_delete");
    }


}
