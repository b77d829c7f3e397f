/*
 * Decides which numeric accounting way the new-entry flow opens with and delivers it to listeners;
 * way 1 counts as the voice way. fetchAccountingWay works out a way from login state, the local
 * bill count, the newest bill's way and a stored server default, and folds way 3 into 2. It
 * answers only the listener passed to it. syncAccountingWay refreshes server settings into
 * TabPrefs and chooses 1 or 2 from registration time, login, bill count and the voice share of
 * recent bills. It then dispatches the result to every registered listener, which also sets the
 * shared accountingWay field that isVoiceWay and later fetch calls read.
 */
package com.selravo.wjz.maintab.helper.accountingway;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.HttpListener;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayCallback;
import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayResponse;
import com.selravo.wjz.maintab.helper.accountingway.iface.OnAccountingWayChangedListener;
import com.selravo.wjz.maintab.prefs.TabPrefs;
import com.selravo.wjz.model.database.UserBillWayCount;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.logger.LogUtil;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * {desc:创建新单笔跳转记账界面方式控制器(单例)}
 */

public class AccountingWayStyleController {

    static final String TAG = AccountingWayStyleController.class.getSimpleName();
    // 用户注册时间分界点
    static final long CUTOFF_TIME = DateHelper.parseToMillis("2018-12-27 00:00:00", "yyyy-MM-dd HH:mm:ss");
    /**
     * 记账方式
     */
    private int accountingWay = 2;

    /**
     * 监听器集合
     */
    private List<OnAccountingWayChangedListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 添加监听者
     *
     * @param listener 记账方式变化监听者
     */
    public void addListener(OnAccountingWayChangedListener listener) {
        // Duplicates are skipped, so a listener registered twice is still notified once per
        // dispatch. The list is copy-on-write, so adding or removing a listener while dispatch
        // iterates does not disturb that pass.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除
     *
     * @param l 记账方式变化监听者
     */
    public void removeListener(OnAccountingWayChangedListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * @return 当前是否是语音记账方式
     */
    public boolean isVoiceWay() {
        // The field starts at 2 and only changes when dispatchAccountingWay runs with at least one
        // non-null listener.
        return accountingWay == 1;
    }

    /**
     * 获取记账方式
     *
     * @param listener 记账方式变化监听者
     */
    @SuppressLint("CheckResult")
    public void fetchAccountingWay(final OnAccountingWayChangedListener listener) {
        // Computes the way off the main thread because it queries the bill store, then hands the
        // result on the main thread to just the listener passed in. Registered listeners and the
        // accountingWay field are not touched here.
        Single.create((SingleOnSubscribe<Integer>) emitter -> {
            int way = 2;
            long size = UserBillService.getInstance().countBills();
            // A uid of 0 means no logged-in user: with no local bills the way is 2, otherwise it
            // repeats the way of the newest bill.
            if (UserInfoUtil.getInstance().getUid() == 0) {
                if (size == 0) {
                    way = 2;
                } else {
                    way = UserBillService.getInstance().getLastWay();//最新一笔的记账方式
                }
            } else {
                // For a logged-in user, a voice result from the last dispatch wins over everything
                // else. For example, after syncAccountingWay dispatched 1, this returns 1 even
                // with zero bills.
                if (isVoiceWay()) {
                    way = 1;    //语音
                } else {
                    if (size == 0) {
                        // With no local bills, the server default saved by syncServerSettings is
                        // used, falling back to 2 if it was never stored.
                        way = (int) TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                                .getPref("default_accounting_way", 2);  //默认
                    } else {
                        way = UserBillService.getInstance().getLastWay();//最新一笔的记账方式
                    }
                }
            }

            // 方式3统一按方式2处理
            if (3 == way) {
                way = 2;
            }
            LogUtil.tag(TAG).i("记一笔跳转记账方式-->" + way);
            emitter.onSuccess(way);
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((t, throwable) -> {
            // With a null listener the computation still runs, but nothing receives the result.
            if (listener != null) {
                AccountingWayCallback callback = new AccountingWayCallback();
                callback.setAccountingWay(t);
                listener.onAccountingWayChanged(callback);
            }
        });
    }

    /**
     * 设置记账方式
     *
     * @param accountingWay 记账方式
     */
    private void setAccountingWay(int accountingWay) {
        this.accountingWay = accountingWay;
    }

    private void dispatchAccountingWay(AccountingWayCallback callback) {
        if (!listeners.isEmpty()) {
            Iterator<OnAccountingWayChangedListener> iterator = listeners.iterator();
            if (iterator == null) return;
            while (iterator.hasNext()) {
                OnAccountingWayChangedListener listener = iterator.next();
                if (listener != null) {
                    // The field is set inside the loop, so the stored way changes only when a
                    // non-null listener is present. Each listener receives the same callback
                    // object.
                    setAccountingWay(callback.getAccountingWay());
                    listener.onAccountingWayChanged(callback);
                }
            }
        }
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AccountingWayStyleController instance;

    /**
     * 单例模式
     *
     * @return 实例对象
     */
    public static AccountingWayStyleController getInstance() {
        if (null == instance) {
            synchronized (AccountingWayStyleController.class) {
                if (null == instance) {
                    instance = new AccountingWayStyleController();
                }
            }
        }
        return instance;
    }

    /**
     * 后台请求记一笔配置并分发记账方式
     *
     * @param fromSync 是否为同步流水后
     */
    public void syncAccountingWay(final boolean fromSync) {
        // Starts on the IO executor, builds a callback on a new thread and dispatches it to all
        // registered listeners through the UI executor. fromSync rides in the callback so
        // listeners can tell a post-sync dispatch apart.
        AccountingWayExecutors.getInstance().getIoExecutor().execute(() -> Single.create((SingleOnSubscribe<AccountingWayCallback>) emitter -> {
            int way = 2; //默认
            AccountingWayCallback callback = new AccountingWayCallback();
            callback.setFromSync(fromSync);
            long userCreateTime = UserInfoUtil.getInstance().getUserCreated();
            LogUtil.tag(TAG).i("用户注册时间-->" + userCreateTime);
            long size = UserBillService.getInstance().countBills();
            LogUtil.tag(TAG).i("读取当前用户本地流水记账笔数-->" + size);
            // Users registered after the cutoff always get 2, though the server settings are still
            // refreshed for them.
            boolean pass = userCreateTime > CUTOFF_TIME;
            // 注册时间晚于分界点的用户，使用默认方式
            if (pass) {
                way = 2;
                syncServerSettings();
                callback.setAccountingWay(way);
                emitter.onSuccess(callback);
            } else {
                //未登录
                if (UserInfoUtil.getInstance().getUid() == 0) {
                    way = 2;
                    callback.setAccountingWay(way);
                    emitter.onSuccess(callback);
                } else {
                    syncServerSettings();
                    // The ratio check reads the limit and ratio prefs as they stand when it runs.
                    // For example, 35 local bills with the ratio met give 1, while 29 bills give 2
                    // whatever the ratio.
                    boolean result = isVoiceRatioReached();
                    // 本地流水不少于30笔且语音记账占比达标时，默认方式语音
                    way = (size >= 30 && result) ? 1 : 2;
                    callback.setAccountingWay(way);
                    emitter.onSuccess(callback);
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((t, throwable) -> {
            if (t != null) {
                AccountingWayExecutors.getInstance().getUiExecutor().execute(() -> dispatchAccountingWay(t));
            }
        }));
    }

    /**
     * Sends a request whose successful response overwrites three prefs: the default way read by
     * fetchAccountingWay, and the bill limit and ratio read by isVoiceRatioReached. A null, failed
     * or data-less response leaves them unchanged.
     */
    final void syncServerSettings() {
        //请求记一笔接口获取默认记账方式
        ApiInterfaceMethods.requestAccountingWay(new HttpListener() {

            @Override
            public void finish(Object o) {
                // The untyped result is cast to BaseResponse and passed to handleResponse, which
                // does the checking.
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse<AccountingWayResponse> result) {
                if (result != null && result.success() && result.getData() != null) {
                    LogUtil.tag(TAG).i("请求记账方式接口返回-->" + result.getData().getDefaultAccountingWay());
                    TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                            .putPref("default_accounting_way", result.getData().getDefaultAccountingWay());
                    TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                            .putPref("default_voice_bill_limit", result.getData().getVoiceBillingThresholdLimit());
                    TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                            .putPref("default_voice_bill_ratio", result.getData().getVoiceBillingThresholdRatio());
                }
            }
        }, this.hashCode());
    }

    @NonNull
    final boolean isVoiceRatioReached() {
        boolean result = false;
        // The limit from the prefs is passed to getWayCounts, which returns bill counts grouped by
        // way; an empty list makes the method return false.
        int limit = getVoiceBillLimit();
        LogUtil.tag(TAG).i("接口下发限制最近笔数-->" + limit);
        List<UserBillWayCount> waJson = UserBillService.getInstance().getWayCounts(limit);
        LogUtil.tag(TAG).i("记账方式分组统计-->" + JsonHelper.toJson(waJson, List.class));
        if (!waJson.isEmpty()) {
            int sum = 0;
            double ratio = 0;// 记录方式占比
            int voice = 0;//语音记账的笔数
            // sum totals every group, while voice takes the count of the group whose way is 1.
            for (UserBillWayCount field : waJson) {
                sum += field.getNum();
                if (field.getWay() == 1) {
                    voice = field.getNum();
                }
            }
            if (0 != sum) {
                // Multiplying by 1.00d forces floating-point division; integer division would give
                // 0 for any share below the whole.
                ratio = (voice / (sum * 1.00d));//计算占比
            }
            LogUtil.tag(TAG).i("语音记账占比-->" + ratio * 100 + " 向下取整-->" + Math.floor(ratio * 100));

            Integer voiceBillRatio = getVoiceBillRatio();
            LogUtil.tag(TAG).i("接口下发记账比例-->" + voiceBillRatio.doubleValue());
            // The percentage is floored before the comparison. For example, 7 voice bills out of
            // 20 give 0.35, floored to 35, which fails the default 50; 10 out of 20 give 50 and
            // pass.
            result = Math.floor(ratio * 100) >= voiceBillRatio;
        }
        return result;
    }

    @NonNull
    private Integer getVoiceBillRatio() {
        // A stored 0 is treated as unset and replaced with 50, so the threshold is never 0.
        Integer voiceBillRatio = (Integer) TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                .getPref("default_voice_bill_ratio", 50);
        //如果下发值为0 则用默认值
        voiceBillRatio = voiceBillRatio == 0 ? 50 : voiceBillRatio;
        return voiceBillRatio;
    }

    private int getVoiceBillLimit() {
        // The limit follows the same rule: a missing or 0 value becomes 20.
        int limit = (int) TabPrefs.getInstance(MyApplication.getInstance().getAppContext())
                .getPref("default_voice_bill_limit", 20);
        //如果下发值为0 则用默认值
        return limit == 0 ? 20 : limit;
    }
}
