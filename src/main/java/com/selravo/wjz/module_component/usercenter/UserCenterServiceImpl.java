/*
 * Answers the user-center component's requests: monthly finance averages, profile data, deposit
 * balance, sharing, login and navigation. Finance figures come from local bill, sheet and
 * exchange-rate services, and each amount is converted with its sheet's rate to "CNY" before
 * summing. The finance, user-info and deposit queries each do their work on a new thread through
 * an RxJava Single and call the caller's callback on the Android main thread. getFinancePerMonth
 * may put the statistics behind a sync. In that case synCompleted later hands off to
 * UserCenterReverseService, found through Router, instead of answering the original callback.
 */
package com.selravo.wjz.module_component.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selravo.wjz.agreement.AgreementHelper.AgreementManager;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.common.task.TaskNewMineBubbleEvent;
import com.selravo.wjz.componentservice.usercenter.UserCenterReverseService;
import com.selravo.wjz.componentservice.usercenter.UserCenterService;
import com.selravo.wjz.componentservice.usercenter.callback.DepositCallback;
import com.selravo.wjz.componentservice.usercenter.callback.FinanceCallback;
import com.selravo.wjz.componentservice.usercenter.callback.UserInfoCallback;
import com.selravo.wjz.componentservice.usercenter.model.FinanceInfo;
import com.selravo.wjz.componentservice.usercenter.model.UserInfo;
import com.selravo.wjz.cons.Cons;
import com.selravo.wjz.db.service.ExchangeRateService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.ExchangeRateDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.ShareManager;
import com.selravo.wjz.model.api.BillQueryReq;
import com.selravo.wjz.model.database.Finance;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.BankCardListManager;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.luojilab.component.componentlib.router.Router;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.event.event.CodedEvent;
import com.lanrovan.wjz.tool.DateUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class UserCenterServiceImpl implements UserCenterService {
    public static final String TAG = "a";

    /**
     * Builds per-month totals from the bills returned by listReimbursed, keyed by the "yyyyMM"
     * form of each bill's cash time. The reversed comparator puts the newest month first; for
     * example 202406 comes before 202405, because the keys are fixed-width digits. Returns an
     * empty map when there are no bills.
     */
    public TreeMap<String, Finance> buildMonthlyFinance() {
        TreeMap<String, Finance> financeTreeMap = new TreeMap<>((lhs, rhs) -> compareReverse(lhs, rhs));
        List<UserBillDb> listUserReimbursed = UserBillService.getInstance().listReimbursed();

        if (listUserReimbursed == null || listUserReimbursed.isEmpty())
            return financeTreeMap;

        Iterator<UserBillDb> bills = listUserReimbursed.iterator();
        if (bills == null)
            return financeTreeMap;
        while (bills.hasNext()) {
            UserBillDb bill = bills.next();
            if (bill == null)
                continue;

            // Each amount is multiplied by its sheet's rate. For example, cash 100 on a sheet with
            // rate 0.9 adds 90. Direction 0 adds to expenditure and direction 1 adds to income.
            double exchangeRate = getExchangeRate(bill);
            String monthKey = DateHelper.formatTime(bill.getCash_time(), "yyyyMM");
            //找到某年某月的key

            if (financeTreeMap.containsKey(monthKey)) {
                // For an existing month the bill count grows for every bill, even one whose
                // direction is neither 0 nor 1; such a bill adds no amount.
                Finance monthFinance = financeTreeMap.get(monthKey);

                monthFinance.setBillCount(monthFinance.getBillCount() + 1);
                if (bill.getDirection() == 0) {
                    monthFinance.setExpenditure(monthFinance.getExpenditure() + bill.getCash() * exchangeRate);
                } else if (bill.getDirection() == 1) {
                    monthFinance.setIncome(monthFinance.getIncome() + bill.getCash() * exchangeRate);
                }
                financeTreeMap.put(monthKey, monthFinance);
            } else {
                // A month's first bill creates its entry with count 1. The first argument takes
                // the direction-0 amount and the second takes the direction-1 amount. A first bill
                // with any other direction creates no entry, so a later bill of that month starts
                // it.
                if (bill.getDirection() == 0) {
                    financeTreeMap.put(monthKey, new Finance(bill.getCash() * exchangeRate, 0, 1));
                } else if (bill.getDirection() == 1) {
                    financeTreeMap.put(monthKey, new Finance(0, bill.getCash() * exchangeRate, 1));
                }
            }
        }
        return financeTreeMap;
    }

    /**
     * Reversed natural string order, so TreeMap iteration runs from the largest key down.
     */
    private static int compareReverse(String lhs, String rhs) {
        return rhs.compareTo(lhs);
    }

    /**
     * Looks up the currency of the bill's sheet and then its rate to "CNY". A null bill or a
     * missing rate row yields 1, which leaves the amount unchanged.
     */
    private double getExchangeRate(UserBillDb billDb) {
        if (billDb == null)
            return 1;

        String currencyName = UserSheetService.getInstance().getCurrency(billDb.getUser_sheet_id());
        ExchangeRateDb exchangeRateDb = ExchangeRateService.getInstance().findRate(currencyName, "CNY");
        if (exchangeRateDb != null) {
            return exchangeRateDb.getExchange();
        }

        return 1;
    }

    @Override
    public void synCompleted(int synFlow, int synResult, boolean isFulllySyn) {
        // Only a result of 1 starts the statistics. Any other result does nothing here.
        if (synResult == 1) {
            LoggerManager.withTag(TAG).i("同步结束，开始统计月均信息");
            notifySheetCashStatis();
        }
    }

    private void notifySheetCashStatis() {
        // The reverse service is fetched by its simple class name. If Router has none registered,
        // no statistics start.
        if (Router.getInstance().getService(UserCenterReverseService.class.getSimpleName()) != null) {
            ((UserCenterReverseService) Router.getInstance().getService(UserCenterReverseService.class.getSimpleName())).startSheetCashStatis();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void getFinancePerMonth(Context context, FinanceCallback callback) {
        // With no context or no logged-in user, the method returns and the callback is never
        // called.
        if (context == null)
            return;
        if (!UserInfoUtil.getInstance().ifLogin())
            return;

        // 有网络时，当天未同步则先同步
        if (NetworkUtils.isNetworkAvailable(context)) {
            // A sync counts as done only when this stored value equals AppUtil.buildSessionKey().
            // An empty stored value never matches.
            String lastSynTimestamp = PreferenceHelper.getInstance(context).getValue("sp_sync_daily", "");
            //当天已同步，直接算月均数据
            if (!TextUtils.isEmpty(lastSynTimestamp) && TextUtils.equals(AppUtil.buildSessionKey(), lastSynTimestamp)) {
                LoggerManager.withTag(TAG).i("当天已同步，开始统计月均信息");
                queryMonthlyFinance(callback);
                return;
            }
            LoggerManager.withTag(TAG).i("当天未同步，开始同步");
            // This path returns without calling the callback. The figures come later, when
            // synCompleted receives result 1 and the reverse service starts the statistics.
            IntentHelper.startTask(context, new SyncTaskEvent(SyncTaskEvent.TASK_TYPE_SYNC_ABOUT_USER, null, 0));
            return;
        }
        //没联网，也要算月均
        LoggerManager.withTag(TAG).i("无网络，开始统计月均信息");
        queryMonthlyFinance(callback);
    }

    @Override
    public void startSheetCashStatis(Context context, FinanceCallback callback) {
        // Computes at once, skipping the login and sync checks of getFinancePerMonth. The context
        // is not used.
        LoggerManager.withTag(TAG).i("startSheetCashStatis-->账本汇总查询，月均");
        queryMonthlyFinance(callback);
    }


    @SuppressLint("CheckResult")
    private void queryMonthlyFinance(FinanceCallback callback) {
        // The subscribe lambda receives either the FinanceInfo or a throwable, and only the info
        // is passed on.
        Single.create((SingleOnSubscribe<FinanceInfo>) emitter -> computeMonthlyAverage(emitter)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((financeInfo, throwable) -> deliverFinance(callback, financeInfo, throwable));
    }

    private void computeMonthlyAverage(SingleEmitter<FinanceInfo> emitter) throws Exception {
        TreeMap<String, Finance> financeTreeMap = buildMonthlyFinance();
        LoggerManager.withTag(TAG).i("每月记账信息查询-->" + JsonHelper.toJson(financeTreeMap, TreeMap.class));
        // Walks months newest first, counts only months with at least 15 bills, and stops after 6
        // such months. Example: counts of 20, 10 and 16 give 2 qualifying months, and expenditures
        // of 3000 and 1000 average to 2000.
        int qualifyMonths = 0;
        double totalCost = 0.0f, totalIncome = 0.0f;
        Collection<Finance> financeCollection = financeTreeMap.values();
        if (financeCollection != null) {
            for (Finance finance : financeTreeMap.values()) {
                if (finance != null && finance.getBillCount() >= 15) {
                    qualifyMonths++;
                    totalCost += finance.getExpenditure();
                    totalIncome += finance.getIncome();
                    if (qualifyMonths == 6) {
                        break;
                    }
                }
            }
        }

        // Enabled only when at least one month qualified. Otherwise total and balance stay unset,
        // and no division by zero happens.
        FinanceInfo info = new FinanceInfo();
        boolean status = qualifyMonths == 0 ? false : true;
        info.setEnabled(status);
        if (qualifyMonths > 0) {
            info.setTotal(totalCost / qualifyMonths);
            // Balance receives the average income, not income minus expenditure.
            info.setBalance(totalIncome / qualifyMonths);
        }
        LoggerManager.withTag(TAG).i("月均财务信息统计-->满足条件月数：" + qualifyMonths);
        LoggerManager.withTag(TAG).i("月均财务信息统计-->" + JsonHelper.toJson(info,FinanceInfo.class));
        emitter.onSuccess(info);
    }

    /**
     * Only a null callback is skipped. If the Single failed, the callback still runs, with a null
     * financeInfo.
     */
    private static void deliverFinance(FinanceCallback callback, FinanceInfo financeInfo, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onGetFinance(financeInfo);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void getUserInfo(UserInfoCallback callback) {
        // Same threading as the finance query: the profile is built on a new thread and delivered
        // on the main thread.
        Single.create((SingleOnSubscribe<UserInfo>) emitter -> buildUserInfo(emitter)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((userInfo2, throwable) -> deliverUserInfo(callback, userInfo2, throwable));
    }

    /**
     * Without a logged-in user, the nickname and avatar URL stay empty strings. Otherwise the head
     * value is appended to the image host setting.
     */
    private static void buildUserInfo(SingleEmitter<UserInfo> emitter) throws Exception {
        com.selravo.wjz.model.api.UserInfo userInfo = UserInfoUtil.getInstance().getUser();
        String headUrl = "";
        String nickName = "";
        if (userInfo != null) {
            nickName = userInfo.getNick();
            headUrl = ApiUrls.imageHost + userInfo.getHead();
        }

        UserInfo userInfo2 = new UserInfo();
        userInfo2.setAvatarUrl(headUrl);
        userInfo2.setNickname(nickName);
        emitter.onSuccess(userInfo2);
    }

    private static void deliverUserInfo(UserInfoCallback callback, UserInfo userInfo2, Throwable throwable) throws Exception {
        // Unlike deliverFinance, a null result from a failed Single reaches no callback, so the
        // caller hears nothing.
        if (userInfo2 != null && callback != null) {
            callback.onGetUserInfo(userInfo2);
        }
    }

    @Override
    public void bubbleVisible(int visible) {
        // Posts the visibility value under Cons.EB_NOTIFY_BUBBLE_VISIBLE on the default EventBus.
        EventBus.getDefault().post(new CodedEvent(Cons.EB_NOTIFY_BUBBLE_VISIBLE, visible));
    }

    @Override
    public void openView(Context context, String url) {
        new UrlNavigator(context).navigate(false,url,null);
    }

    @Override
    public void shareWechat(Context context, int flag, Bitmap bitmap) {
        //分享到微信
        ShareManager.getInstance(context).shareImage(flag, null, bitmap);
        //打点
        HashMap<String,String> map = new HashMap<>();
        map.put("uid",String.valueOf(UserInfoUtil.getInstance().getUid()));
        // Flag 0 logs "DKshare_wx" and any other flag logs "DKshare_pyq".
        EventLogger.logEvent(flag == 0 ? "DKshare_wx" : "DKshare_pyq",map);

        // The share-way value is 1 for flag 0 and 0 for any other flag, the reverse of the flag
        // itself.
        SkyLineManager.getInstance().put("wjz_share_way",flag== 0 ? 1 : 0)
                .sendEvent("wjz_dakashare_shareout");
    }

    @Override
    public void banklist(Context context) {
        // A null context is ignored. Otherwise each call builds a new BankCardListManager.
        if(context == null)
            return;
        new BankCardListManager(context).fetchBankListIfNeeded();
    }

    @Override
    public void login(Context context) {
        if(context == null)
            return;
        // Sends the component login route with needLogin set, using the same navigate(false, ...,
        // null) call that openView uses.
        new UrlNavigator(context).navigate(false,"nt://app-wjz/loginForComponent?needLogin=true",null);
    }

    @Override
    public void requestActiveNotice(Context mContext) {
        // The null check comes first because both the Intent and startService need the context.
        if(mContext == null)
            return;
        // Starts TaskService with a TaskNewMineBubbleEvent under the "task_type" extra.
        Intent intentTask = new Intent(mContext, TaskService.class);
        intentTask.putExtra("task_type", new TaskNewMineBubbleEvent());
        mContext.startService(intentTask);
    }

    @Override
    @SuppressLint("CheckResult")
    public void getDeposit(long beginTime, DepositCallback callback) {
        // Runs computeDeposit off the main thread and reports on it. On error, deliverDeposit
        // passes null data to the callback.
        Single.create((SingleOnSubscribe<Double>) emitter -> computeDeposit(beginTime, emitter)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((data, throwable) -> deliverDeposit(callback, data, throwable));
    }

    private void computeDeposit(long beginTime, SingleEmitter<Double> emitter) throws Exception {
        // Sums each visible sheet's income and expenditure for the current user, using one shared
        // query. Each sheet is converted through findFirstRate, unlike the findRate used for
        // monthly figures, with 1 when no rate exists. It emits income minus cost. Example: sheet
        // A has income 500 and cost 200 at rate 1, and sheet B has cost 100 at rate 7, giving 500
        // - 900 = -400. With no sheets it emits 0.
        BillQueryReq billQueryReq = buildBillQuery(beginTime);
        List<UserSheetDb> sheets = UserSheetService.getInstance().listVisibleSheetsOrdered(UserInfoUtil.getInstance().getUid());
        double allCost = 0;
        double allIncome = 0;
        if (sheets != null && sheets.size() > 0) {
            Iterator<UserSheetDb> iterator = sheets.iterator();

            while (iterator != null && iterator.hasNext()) {
                UserSheetDb sheet = iterator.next();
                if (sheet == null)
                    continue;

                Finance finance = UserBillService.getInstance().getFinanceForSheet(billQueryReq, sheet.getId());
                ExchangeRateDb exchangeRateDb = ExchangeRateService.getInstance().findFirstRate(UserSheetService.getInstance().getCurrency(sheet.getId()), "CNY");
                double exchange = exchangeRateDb == null ? 1 : exchangeRateDb.getExchange();

                allCost +=  finance.getExpenditure() * exchange;
                allIncome += finance.getIncome() * exchange;
            }
        }

        LoggerManager.withTag(TAG).i(DateUtil.formatTime(beginTime, "yyyy-MM-dd HH:mm:ss SSS") + "之后总收入：" + allIncome + "  总支出：" + allCost + "  总结余：" + (allIncome - allCost));
        emitter.onSuccess(allIncome - allCost);
    }

    /**
     * Only the begin time and the current uid vary between calls; every other filter is a
     * constant. The one request is reused for every sheet in computeDeposit.
     */
    @NonNull
    private BillQueryReq buildBillQuery(long beginTime) {
        BillQueryReq billQueryReq = new BillQueryReq();
        billQueryReq.setBegin(beginTime);
        billQueryReq.setDays(10);
        billQueryReq.setEnd(0);
        billQueryReq.setMaxAmount(9999999.99);
        billQueryReq.setMinAmount(0);
        billQueryReq.setOnlyCost(false);
        billQueryReq.setSearch_word("");
        billQueryReq.setTa(0);
        billQueryReq.setType("所有");
        List<Long> uidlist = new ArrayList<>();
        uidlist.add(UserInfoUtil.getInstance().getUid());
        billQueryReq.setUidlist(uidlist);
        billQueryReq.setUser_sheet_childId(0);
        return billQueryReq;
    }

    private static void deliverDeposit(DepositCallback callback, Double data, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onGetDeposit(data);
        }
    }

    @Override
    public void showPrivacyAgreement(Context context) {
        AgreementManager.showPrivacyAgreement(context);
    }
}
