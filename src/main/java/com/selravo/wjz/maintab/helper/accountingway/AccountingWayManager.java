/*
 * Decides which record way (hand, voice or text) the quick-record entry opens, and caches the
 * latest synced way. queryAccountingWay computes a way on a new thread from the uid, the local
 * bill count, the cached way and cached server defaults, then hands it to one listener on the main
 * thread. refreshAccountingWay runs a sync on the io executor that may request server defaults
 * into TabPrefs and weigh recent voice bills against the total. The result goes to every
 * registered listener through the ui executor, which also updates the cached way read by
 * isVoiceWay.
 */
package com.selravo.wjz.maintab.helper.accountingway;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.maintab.prefs.TabPrefs;
import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayCallback;
import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayResponse;
import com.selravo.wjz.maintab.helper.accountingway.iface.OnAccountingWayChangedListener;
import com.selravo.wjz.model.database.UserBillWayCount;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.logger.LogInterface;
import com.lanrovan.wjz.common.logger.LoggerManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记一笔跳转记账类型管理者
 * 项目需要--订阅/发布
 * 1.持有最新记账方式
 * 2.同步记账方式
 */

public class AccountingWayManager {

    private static volatile AccountingWayManager instance;
    /**
     * Copy-on-write list: each notification iterates a snapshot, so listeners can add or remove
     * themselves during a callback.
     */
    private List<OnAccountingWayChangedListener> listeners;
    /**
     * Cached way. It stays TEXT until a sync result passes through notifyListeners, and
     * loadAccountingWay reads it through isVoiceWay.
     */
    private int accountingWay = AccountingWay.AccountingWays.TEXT;
    /**
     * Registration-time cutoff, parsed once when the class loads. Users created after it skip the
     * voice-share check in fetchAccountingWay.
     */
    private static final long cutoffTime;
    private static final String TAG = "b";




    static {
        cutoffTime = DateHelper.parseTimestamp("2018-12-27 00:00:00",
                "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Public, so instances other than getInstance's singleton can exist, each with its own
     * listener list and cached way.
     */
    public AccountingWayManager() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public void addListener(OnAccountingWayChangedListener listener) {
        // contains uses equals, so the same listener is registered only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnAccountingWayChangedListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 是否是语音方式记账
     */
    public boolean isVoiceWay() {
        return accountingWay == AccountingWay.AccountingWays.VOICE;
    }

    /**
     * 在后台计算记一笔跳转的记账方式，在主线程回调给 listener
     */
    @SuppressLint("CheckResult")
    public void queryAccountingWay(OnAccountingWayChangedListener listener) {
        // loadAccountingWay runs on a fresh thread, and its value or its error reaches
        // deliverAccountingWay on the main thread.
        Single.<Integer>create(emitter -> loadAccountingWay(emitter)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((way, throwable) -> deliverAccountingWay(listener, way, throwable));
    }

    private void loadAccountingWay(SingleEmitter emitter) throws Exception {
        long count = UserBillService.getInstance().countBills();
        int way;
        // Decision order: with uid 0, zero bills give TEXT, otherwise getLastWay. Otherwise a
        // cached VOICE wins. Then zero bills use the cached server default, or TEXT if there is
        // none. Otherwise getLastWay is used. Example: uid 5, cached TEXT, 0 bills and a stored
        // default of 1 give VOICE.
        if (UserInfoUtil.getInstance().getUid() == 0) {
            if (count == 0) {
                way = AccountingWay.AccountingWays.TEXT;
            } else {
                way = UserBillService.getInstance().getLastWay();
            }
        } else if (isVoiceWay()) {
            way = AccountingWay.AccountingWays.VOICE;
        } else if (count == 0) {
            way = (Integer) TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                    .getPref("default_accounting_way", AccountingWay.AccountingWays.TEXT);
        } else {
            way = UserBillService.getInstance().getLastWay();
        }
        // 方式 3 按文字记账处理
        if (way == 3) {
            way = AccountingWay.AccountingWays.TEXT;
        }
        LoggerManager.withTag(TAG).i("记一笔跳转记账方式-->" + way);
        emitter.onSuccess(way);
    }

    private static void deliverAccountingWay(OnAccountingWayChangedListener listener, Integer way, Throwable throwable) throws Exception {
        // Any error falls back to TEXT.
        if (throwable != null) {
            LoggerManager.withTag(TAG).i("记一笔跳转记账方式计算失败-->" + throwable);
            way = AccountingWay.AccountingWays.TEXT;
        }
        // The result goes only to the given listener. It does not change the cached way and does
        // not reach registered listeners.
        if (listener != null) {
            AccountingWayCallback callback = new AccountingWayCallback();
            callback.setAccountingWay(way);
            listener.onAccountingWayChanged(callback);
        }
    }

    private void setAccountingWay(int accountingWay) {
        this.accountingWay = accountingWay;
    }

    private void notifyListeners(AccountingWayCallback model) {
        // The cached way is set inside the loop, so with no listener registered, or only null
        // entries, a sync result is dropped and isVoiceWay keeps its old answer.
        if (listeners.isEmpty()) {
            return;
        }
        Iterator<OnAccountingWayChangedListener> iterator = listeners.iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                OnAccountingWayChangedListener listener = iterator.next();
                if (listener != null) {
                    setAccountingWay(model.getAccountingWay());
                    //通知监听者更新现在的状态
                    listener.onAccountingWayChanged(model);
                }
            }
        }
    }

    public static AccountingWayManager getInstance() {
        if (instance == null) {
            synchronized (AccountingWayManager.class) {
                if (instance == null) {
                    instance = new AccountingWayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在新线程计算记账方式，完成后通知监听者
     */
    private void syncAccountingWayAsync(boolean isFromSync) {
        // fetchAccountingWay runs on a new thread, and onSyncFinished receives the callback or the
        // error on the main thread.
        Single.create(emitter -> {
                    AccountingWayManager.this.fetchAccountingWay(isFromSync, emitter);
                }
        ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((accountingWayCallback, throwable) -> {
                    AccountingWayManager.this.onSyncFinished((AccountingWayCallback) accountingWayCallback, throwable);
                });


    }

    public void refreshAccountingWay(boolean isFromSync) {
        // The io executor is single-threaded, so refresh calls start their syncs in call order.
        // Each sync then moves to its own new thread.
        AccountingWayExecutors.getInstance().getIoExecutor().execute(() -> {
            AccountingWayManager.this.syncAccountingWayAsync(isFromSync);
        });

    }

    private void fetchAccountingWay(boolean isFromSync, SingleEmitter emitter) throws Exception {
        AccountingWayCallback
                accountingWayCallback = new AccountingWayCallback();
        // isFromSync is only copied into the callback for the listeners.
        accountingWayCallback.setFromSync(isFromSync);
        long created = UserInfoUtil.getInstance().getUserCreated();
        LoggerManager.withTag(TAG).i("用户注册时间-->" + created);
        long count = UserBillService.getInstance().countBills();
        LoggerManager.withTag(TAG).i("读取当前用户本地流水记账笔数-->" + count);
        // Users created after the cutoff always get TEXT, and the server defaults are still
        // requested and cached. For users at or before the cutoff, uid 0 gets TEXT with no
        // request, and everyone else gets VOICE only with at least 30 local bills and a large
        // enough voice share.
        if (created > cutoffTime) {
            requestDefaultAccountingWay();
            accountingWayCallback.setAccountingWay
                    (AccountingWay.AccountingWays.TEXT);
            emitter.onSuccess(accountingWayCallback);
        } else {
            if (UserInfoUtil.getInstance().getUid() == 0) {
                accountingWayCallback.setAccountingWay
                        (AccountingWay.AccountingWays.TEXT);
                emitter.onSuccess(accountingWayCallback);
            } else {
                //请求api
                requestDefaultAccountingWay();
                //比较本地流水语音记账笔数和文字记账笔数百分比大小，如果超过默认值，默认为语音以方式记一笔，否则文字记账
                //如果本地流水小于30，按照文字记账记录方式处理
                boolean voiceDominant = count >= 30 && isVoiceDominant();
                accountingWayCallback.setAccountingWay
                        (voiceDominant ? AccountingWay.AccountingWays.VOICE :
                                AccountingWay.AccountingWays.TEXT);
                emitter.onSuccess(accountingWayCallback);
            }
        }
    }

    private void onSyncFinished(AccountingWayCallback accountingWayCallback, Throwable throwable) throws Exception {
        // An error is only logged. A null callback means there is nothing to dispatch.
        if (throwable != null) {
            LoggerManager.withTag(TAG).i("同步记账方式失败-->" + throwable);
        }
        //在主线程通知监听者
        if (accountingWayCallback != null) {
            // This already runs on the main thread. Posting through the ui executor's Handler
            // moves the dispatch to a later main-loop message.
            AccountingWayExecutors
                    .getInstance().getUiExecutor().execute(() -> {
                AccountingWayManager.this
                        .dispatchToListeners(accountingWayCallback);
            });
        }
    }

    private void dispatchToListeners(AccountingWayCallback accountingWayCallback) {
        notifyListeners(accountingWayCallback);
    }

    /**
     * 根据api接口获取默认记账方式以及配置
     */
    private void requestDefaultAccountingWay() {
        ApiInterfaceMethods.getAccountingWays(new ApiCallback() {
            @Override
            public void finish(Object object) {
                BaseResponse<AccountingWayResponse> baseResponse = (BaseResponse<AccountingWayResponse>) object;
                handleResponse(baseResponse);
            }

            public void handleResponse(BaseResponse<AccountingWayResponse> baseResponse) {
                // Only a successful response with data updates the cache. It stores the default
                // way, the recent-bill limit and the voice ratio that loadAccountingWay,
                // getDefaultVoiceLimit and getDefaultVoiceRatio read.
                if (baseResponse != null && baseResponse.success()) {
                    if (baseResponse.getData() != null) {
                        LoggerManager.withTag(TAG).i("请求记账方式接口返回-->" + baseResponse.getData().getDefaultAccountingWay());
                        //缓存数据
                        TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                                .putPref("default_accounting_way", baseResponse.getData().getDefaultAccountingWay());
                        TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                                .putPref("default_voice_bill_limit", baseResponse.getData().getVoiceBillingThresholdLimit());
                        TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                                .putPref("default_voice_bill_ratio", baseResponse.getData().getVoiceBillingThresholdRatio());
                    }
                }
            }
        }, this.hashCode());
    }

    @NonNull
    private boolean isVoiceDominant() {
        //1.获取最近笔数限制
        int limit = getDefaultVoiceLimit();
        LogInterface logger = LoggerManager.withTag(TAG);
        logger.i("接口下发限制最近笔数-->" + limit);
        //2.按记账方式分组统计最近的笔数
        List<UserBillWayCount> billWayStats = UserBillService.getInstance().getWayCounts(limit);
        LoggerManager.withTag(TAG).i("记账方式分组统计-->" + JsonHelper.toJson(billWayStats, List.class));
        // An empty result counts as not voice-dominant.
        if (billWayStats.isEmpty()) {
            return false;
        }
        int voiceBillCount = 0;
        int totalBillCount = 0;
        // Sums every group into the total and takes the voice group's count. Example: voice 15 and
        // text 5 give 15 of 20, which is 0.75 or 75 percent.
        for (UserBillWayCount vo : billWayStats) {
            totalBillCount += vo.getNum();
            if (vo.getWay() == AccountingWay.AccountingWays.VOICE) {
                voiceBillCount = vo.getNum();
            }
        }
        double percent = 0;
        if (totalBillCount != 0) {
            percent = (double) voiceBillCount / totalBillCount;
        }
        LoggerManager.withTag(TAG).i("语音记账占比-->" + percent * 100 + " 向下取整-->" + Math.floor(percent * 100));
        //3.比较 voice 占比 和 比例大小
        Integer ration = getDefaultVoiceRatio();
        LoggerManager.withTag(TAG).i("接口下发记账比例-->" + ration.doubleValue());
        // Floors the percentage, then compares inclusively: 75 >= 50 means voice. 99 voice bills
        // out of 200 give 49.5, floored to 49, which is below a ratio of 50.
        return Math.floor(percent * 100) >= ration;
    }

    @NonNull
    private Integer getDefaultVoiceRatio() {
        // Cached ratio in whole percent, 50 when absent. A stored 0 also becomes 50, so the
        // returned threshold is never 0.
        Integer ration = (Integer) TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                .getPref("default_voice_bill_ratio", 50);
        if (ration != 0) {
            return ration;
        }
        return 50;
    }

    /**
     * return最新笔数，如果为0，则取默认值
     */
    private int getDefaultVoiceLimit() {
        // Cached size of the recent-bill window, 20 when absent or stored as 0.
        int limit = (Integer) TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                .getPref("default_voice_bill_limit", 20);
        if (limit != 0) {
            return limit;
        }
        return 20;
    }
}
