package com.selravo.wjz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.selravo.wjz.Book;
import com.selravo.wjz.TestAccounts;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.utils.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** J60: the task service runs a sync: the bill kept on the phone goes to the server and comes back marked synced. */
@RunWith(RobolectricTestRunner.class)
public class TaskServiceTest {

    @Test
    public void syncTaskUploadsUnsyncedBills() {
        TestAccounts.signIn("jobsf-sync");
        UserSheetDb sheet = Book.open(4, "jobsf-sync");
        UserBillDb bill = Book.bill(sheet, Book.FOOD, 12.5, 0, "午饭", System.currentTimeMillis());
        assertEquals(1, UserBillService.getInstance().listUnsynced(sheet.getId()).size());

        Application app = RuntimeEnvironment.getApplication();
        IntentHelper.startTask(app, new SyncTaskEvent(SyncTaskEvent.TASK_TYPE_SYNC_ALL).setForce(true));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TaskService.class.getName(), started.getComponent().getClassName());
        ServiceController<TaskService> service = Robolectric.buildService(TaskService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UserBillService.getInstance().listUnsynced(sheet.getId()).isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(12.5, UserBillService.getInstance().getBill(bill.getId()).getCash(), 0.001);
    }
}
