/*
 * Matches bills returned by a sync callback against bills registered before the sync, then posts a
 * delayed MainViewEnterEvent with the matched ids. A process-wide singleton holds the registered
 * list, so setToSynBillLst must run before fire for any match to be found. fire matches on a new
 * thread and hands the ids to fireBillAddEvent on the main thread.
 */
package com.selravo.wjz.op.event;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.selravo.wjz.model.api.HpUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.event.PostableEvent;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpAddBillEventManager {

    private static final String TAG = OpAddBillEventManager.class.getSimpleName();


    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile OpAddBillEventManager instance;

    public static OpAddBillEventManager getInstance() {
        if (instance == null) {
            synchronized (OpAddBillEventManager.class) {
                if (instance == null) {
                    instance = new OpAddBillEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * 待同步的账单列表，利用CopyOnWriteArrayList线程安全的特性
     */
    private CopyOnWriteArrayList<HpUserBill> toSynBillLst;

    /**
     * 设置待同步的账单列表，后续与同步回调的账单比对，找出自己要同步的账单
     *
     * @param billLst 待同步的 账单列表
     */
    public void setToSynBillLst(List<HpUserBill> billLst) {
        // The copy means later changes by the caller do not affect matching; each call replaces
        // the previous registered list.
        toSynBillLst = new CopyOnWriteArrayList<>(billLst);
        LoggerManager.withTag(TAG).i("待同步账单--> " + JsonHelper.toJson(billLst, List.class));
    }


    /**
     * Returns the ids of callback bills whose cid equals the id of a registered bill; e.g.
     * registered id 7 with callback bills (id 101, cid 7) and (id 102, cid 8) gives [101]. Empty
     * or null input on either side yields an empty list.
     */
    private List<Long> getOpResouceBillIdLst(List<HpUserBill> syncCallbackLst) {
        List<Long> opResBillIdLst = new ArrayList<>();
        if (syncCallbackLst == null || syncCallbackLst.isEmpty()) {
            return opResBillIdLst;
        }
        if (toSynBillLst == null || toSynBillLst.isEmpty()) {
            return opResBillIdLst;
        }
        LoggerManager.withTag(TAG).i("发送记一笔资源位请求通知, 同步回调账单列表--> " + JsonHelper.toJson(syncCallbackLst, List.class));
        CopyOnWriteArrayList<HpUserBill> synBillLst = new CopyOnWriteArrayList<>(syncCallbackLst);
        for (HpUserBill syncBill : synBillLst) {
            for (HpUserBill toSynBill : toSynBillLst) {
                // A callback bill matching several registered entries is added once per match.
                if (syncBill.getCid().equals(toSynBill.getId())) {
                    opResBillIdLst.add(syncBill.getId());
                }
            }
        }
        return opResBillIdLst;
    }


    @SuppressLint("CheckResult")
    public synchronized void fire(List<HpUserBill> syncCallbackLst) {
        OpAddBillEventManager finalOpAddBillEventManager = this;
        // Matching runs off the main thread; observeOn then switches to the main thread, so the
        // Handler created in fireBillAddEvent binds to the main looper.
        Single.create((SingleOnSubscribe<List<Long>>) emitter -> {
            emitter.onSuccess(finalOpAddBillEventManager.getOpResouceBillIdLst(syncCallbackLst));
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((consumer, throwable) -> {
            LoggerManager.withTag(TAG).i("记一笔浮层账单ID列表--> " + JsonHelper.toJson(consumer, List.class));
            finalOpAddBillEventManager.fireBillAddEvent(consumer);
        });
    }

    public void fireLocalRemindBillAddEvent() {
        if (PresenterController.getInstance().getSheetTempleteId() == 0) {
            return;
        }
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one; the event is posted 100 ms later, plainly while the screen is locked and
        // sticky otherwise.
        new Handler().postDelayed(() -> {
            PostableEvent postableEvent = new MainViewEnterEvent.Builder()
                    .setType(MainViewEnterEvent.TYPE_LOCAL_REMIND)
                    .setBillIdLst(null).buildEvent();
            if (UserInfoUtil.getInstance().isLockScreen()) {
                postableEvent.post();
            } else {
                postableEvent.postSticky();
            }
        }, 100);
    }

    /**
     * Same sheet-template check, delay and posting rule as fireLocalRemindBillAddEvent, but with
     * TYPE_ENTER_AFTER_SAVE_BILL and the given ids, which may be empty.
     */
    public void fireBillAddEvent(List<Long> opResBillIdLst) {
        if (PresenterController.getInstance().getSheetTempleteId() == 0) {
            return;
        }
        new Handler().postDelayed(() -> {
            PostableEvent postableEvent = new MainViewEnterEvent.Builder()
                    .setType(MainViewEnterEvent.TYPE_ENTER_AFTER_SAVE_BILL)
                    .setBillIdLst(opResBillIdLst).buildEvent();
            if (UserInfoUtil.getInstance().isLockScreen()) {
                postableEvent.post();
            } else {
                postableEvent.postSticky();
            }
        }, 100);
    }
}
