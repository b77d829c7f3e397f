/*
 * Fetches budget advice for the signed-in user at most once per calendar day and hands the results
 * to a BudgetAdviceSaveTask. A preference entry keeps a JSON map from uid to "A,B".
 * fetchBudgetAdvice reads it to decide whether to run and which time to request. It then clears
 * expired rows on a new thread and calls the API from the main thread. On a "0000" reply the
 * advice is saved through TaskService and the map entry is rewritten.
 */
package com.selravo.wjz.common.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.BudgetAdviceService;
import com.selravo.wjz.model.api.response.RespBudgetAdviceList;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BudgetAdviceFetchTask implements TaskEvent {
    private TaskFinish<TaskEvent> finishCallback;

    @Override
    public void execute() {
        fetchBudgetAdvice();
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }

    @SuppressLint("CheckResult")
    private void fetchBudgetAdvice() {
        if (UserInfoUtil.getInstance().getUid() > 0) {

            final PreferenceHelper preferenceHelper = new PreferenceHelper(MyApplication.getInstance().getAppContext());
            final long uid = UserInfoUtil.getInstance().getUid();


            // A is the updated time of the last advice from the previous fetch, and B is when that
            // fetch ran, both in milliseconds.
            String HashMapStr = PreferenceHelper.getInstance(MyApplication.getInstance().getAppContext()).getValue("/campaign/budget_advice", "");

            // 取上一次拉取的时间 取的是更新时间 不是创建时间
            String last_time = "0";

            long n_baltime = 0;
            if (!TextUtils.isEmpty(HashMapStr)) {
                HashMap<String, String> map = JsonHelper.fromJson(HashMapStr, HashMap.class);
                if (map.containsKey(String.valueOf(uid))) {
                    String mapvalue = map.get(String.valueOf(uid));
                    if (mapvalue.contains(",")) {
                        String[] array = mapvalue.split(",");
                        String s_bal_time = array[0];
                        String s_baltime = array[1];

                        // A is sent formatted as yyyy-MM-dd HH:mm:ss. With no stored entry, the
                        // request uses "0".
                        last_time = TextUtils.isEmpty(s_bal_time) ? s_bal_time : DateHelper.formatTime(Long.valueOf(s_bal_time), "yyyy-MM-dd HH:mm:ss");
                        n_baltime = Long.valueOf(s_baltime);
                    }
                }
            }
            long new_time = DateHelper.getCurrentTimeMillis(false);

            // Skipped while now is before B or on the same ISO date as B, so a new fetch waits
            // until B's day has passed.
            if (n_baltime != 0) {
                if (new_time - n_baltime < 0 || TextUtils.equals(DateHelper.formatDateIso(n_baltime), DateHelper.formatDateIso(new_time))) {
                    return;
                }
            }

            final String last_timef = last_time;
            // The cleanup result and any error are ignored; the fetch starts on the main thread
            // either way.
            Single.create((SingleOnSubscribe<Boolean>) e -> {
                BudgetAdviceService budgetAdviceService = BudgetAdviceService.getInstance();
                //每天删一次过时数据
                boolean b = budgetAdviceService.cleanExpired();
                e.onSuccess(b);
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((aBoolean, throwable) -> fetchAdviceFrom(preferenceHelper, uid, last_timef));
        }
    }

    private void fetchAdviceFrom(final PreferenceHelper preferenceHelper, final long uid, String last_syntime) {
        final String lastSyncTime = last_syntime;
        ApiCallback listener = new ApiCallback() {
            @Override
            @SuppressLint("CheckResult")
            public void finish(Object object) {
                onResponse((RespBudgetAdviceList) object);
            }

            @SuppressLint("CheckResult")
            public void onResponse(RespBudgetAdviceList response) {
                // Only a "0000" reply with data triggers the save and timestamp update, but any
                // reply still reaches the finish callback below.
                if ("0000".equalsIgnoreCase(response.getStatus())) {
                    if (response != null && response.getData() != null) {

                        // Saving runs in TaskService, which receives the task as the task_type
                        // extra.
                        BudgetAdviceSaveTask task = new BudgetAdviceSaveTask(response.getData().getBudgetAdvices());
                        Intent intent = new Intent(MyApplication.getInstance().getAppContext(), TaskService.class);
                        intent.putExtra("task_type", task);
                        MyApplication.getInstance().getAppContext().startService(intent);

                        // The new A is the updated time of the last advice in the list. With an
                        // empty list, the previous A is parsed back, so the next request time
                        // stays the same.
                        Single.create((SingleOnSubscribe<Long>) e -> {
                            long aLong;
                            long tampTime = DateHelper.parseToMillis(lastSyncTime, "yyyy-MM-dd HH:mm:ss");
                            List<RespBudgetAdviceList.RespBudgetAdvice> budgetAdvices = response.getData().getBudgetAdvices();
                            if (budgetAdvices != null && budgetAdvices.size() > 0) {
                                RespBudgetAdviceList.RespBudgetAdvice respSapling = budgetAdvices.get(budgetAdvices.size() - 1);
                                aLong = DateHelper.parseToMillis(respSapling.getUpdated_time(), "yyyy-MM-dd HH:mm:ss");
                            } else {
                                aLong = tampTime;
                            }
                            e.onSuccess(aLong);
                        }).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((aLong, throwable) -> {
                                    if (throwable != null || aLong == null) {
                                        return;
                                    }
                                    long ct = DateHelper.getCurrentTimeMillis(false);
                                    // Written only when the parse succeeded. The current time
                                    // becomes the new B, which the next daily check reads.
                                    saveLastSyncTime(preferenceHelper, aLong + "," + ct);
                                });
                    }
                }
                // Runs right after scheduling, without waiting for the save task or the timestamp
                // write.
                if (finishCallback != null) {
                    finishCallback.finish(BudgetAdviceFetchTask.this);
                }
            }
        };

        ApiInterfaceMethods.getBudgetAdvice(uid, TextUtils.isEmpty(last_syntime) ? "0" : last_syntime, listener, this.hashCode());
    }

    /**
     * Merges into the existing map so other users' entries survive. The key is the uid read now,
     * not the one passed with the request.
     */
    private void saveLastSyncTime(PreferenceHelper preferenceHelper, String last_syntime) {
        String s = preferenceHelper.getValue("/campaign/budget_advice", "");
        if (!TextUtils.isEmpty(s)) {
            HashMap<String, String> map = JsonHelper.fromJson(s, HashMap.class);
            map.put(String.valueOf(UserInfoUtil.getInstance().getUid()), last_syntime);
            preferenceHelper.putValue("/campaign/budget_advice", JsonHelper.toJson(map, Map.class));
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put(String.valueOf(UserInfoUtil.getInstance().getUid()), last_syntime);
            preferenceHelper.putValue("/campaign/budget_advice", JsonHelper.toJson(map, Map.class));
        }
    }
}
