/*
 * Runs on the IntentService worker thread and checks bills at most once every 24 hours. A check
 * assigns cids through UserBillService, starts a user sync task if someone is logged in, and then
 * stores the current time. That time is kept in preferences as a decimal millisecond string, and
 * an empty value means no earlier check, so the first intent always runs one.
 */
package com.selravo.wjz.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.PreferenceHelper;

public class ExceptionBillService extends IntentService {

    private PreferenceHelper preferences;

    public ExceptionBillService() {
        super("ExceptionBillService");
        // Preferences are built in the constructor from the application context, so MyApplication
        // must already be initialised when the service is created.
        preferences = new PreferenceHelper(MyApplication.getInstance().getAppContext());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            String saveTime = preferences.getValue("last_check_exception_bill_time", "");
            if (TextUtils.isEmpty(saveTime)) {
                checkExceptionBill();
            } else {
                // A stored value that is not a number throws NumberFormatException; the catch
                // below then skips the check for this intent.
                Long time = Long.valueOf(saveTime);
                // check at most once a day
                if (DateHelper.getCurrentTimeMillis(true) - time >= 86400000L) {
                    checkExceptionBill();
                }
            }
        } catch (Exception e) {
        }
    }

    private void checkExceptionBill() {
        UserBillService.getInstance().assignCids();
        IntentHelper.startTaskIfLoggedIn(MyApplication.getInstance().getAppContext(), new SyncTaskEvent(SyncTaskEvent.TASK_TYPE_SYNC_ABOUT_USER));
        long currTime = DateHelper.getCurrentTimeMillis(true);
        // The time is written only after the work, so if assignCids or starting the task throws,
        // no timestamp is saved and the next intent tries again.
        preferences.putValue("last_check_exception_bill_time", String.valueOf(currTime));
    }
}
