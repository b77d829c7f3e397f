/*
 * Exercises the task service's sync end to end against the test server. The first test saves a
 * bill locally and starts a forced sync-all task. It then runs the started service by hand and
 * expects the bill uploaded, its cash kept and the service stopped by itself. The second test
 * builds a shared book, uploads the other member's bill straight through the sync API and syncs a
 * newly added member. Finally it saves a local bill through the save task, to check that the sync
 * that follows pulls the other member's bill down.
 */
package com.selravo.wjz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.selravo.wjz.Book;
import com.selravo.wjz.TestAccounts;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.common.task.BillSaveTask;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.greendao.UserSheetShareDb;
import com.selravo.wjz.model.api.HpUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/** J60: the task service runs a sync: the bill kept on the phone goes to the server and comes back marked synced. */
@RunWith(RobolectricTestRunner.class)
public class TaskServiceTest {

    @Test
    public void syncTaskUploadsUnsyncedBills() {
        TestAccounts.signIn("jobsf-sync");
        UserSheetDb sheet = Book.open(4, "jobsf-sync");
        UserBillDb bill = Book.bill(sheet, Book.FOOD, 12.5, 0, "午饭", System.currentTimeMillis());
        // Exactly one unsynced bill before the sync makes the empty list afterwards show that the
        // upload happened.
        assertEquals(1, UserBillService.getInstance().listUnsynced(sheet.getId()).size());

        Application app = RuntimeEnvironment.getApplication();
        IntentHelper.startTask(app, new SyncTaskEvent(SyncTaskEvent.TASK_TYPE_SYNC_ALL).setForce(true));
        // Under Robolectric, starting a service only records the intent on the shadow application.
        // The service is then built from that intent and given one start command by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TaskService.class.getName(), started.getComponent().getClassName());
        ServiceController<TaskService> service = Robolectric.buildService(TaskService.class, started).create().startCommand(0, 1);
        // Idling the main looper lets the work the sync posted finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UserBillService.getInstance().listUnsynced(sheet.getId()).isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(12.5, UserBillService.getInstance().getBill(bill.getId()).getCash(), 0.001);
    }

    /** In a shared book, the sync after a save brings the bills put on the server since the book's last bill, though a member was synced after them. */
    @Test
    public void billSavedInASharedBookBringsTheOthersBills() {
        SheetFixture.signIn("j60-shared");
        UserSheetDb book = SheetFixture.newBook();
        long now = System.currentTimeMillis();
        UserSheetShareService.getInstance().saveAll(Collections.singletonList(
                new UserSheetShareDb(AppUtil.generateUniqueId(), book.getUid() + 1, book.getId(), book.getUid(), "家人", "", 1, 9, now, now)));
        UserBillDb mine = SheetFixture.newBill(book, 30, 1, "午饭");
        mine.setSyncstatus(0);
        // the other member's bill reaches the server; then a member added here is synced
        UserBillDb theirs = SheetFixture.newBill(book, 50, 1, "晚饭");
        theirs.setUid(book.getUid() + 1);
        HashMap<String, Object> upload = new HashMap<>();
        upload.put("user_sheet_id", book.getId());
        upload.put("user_bill_list", Collections.singletonList(new HpUserBill().assignment(theirs)));
        AtomicReference<Object> answer = new AtomicReference<>();
        // The other member's bill goes to the server through the sync API rather than through this
        // phone's save task. The wait ends as soon as the callback receives any answer.
        ApiInterfaceMethods.syncAll(upload, answer::set, 0);
        SheetFixture.runUntil(() -> answer.get() != null);
        UserMemberService.getInstance().saveMember(new UserMemberDb(AppUtil.generateUniqueId(), book.getUid(), book.getId(), "孩子", 1, 1, 1, now, now));
        HashMap<String, Object> members = new HashMap<>();
        members.put("user_member_max_updated", UserMemberService.getInstance().getCountBySheetId(book.getId()));
        members.put("user_member_list", UserMemberService.getInstance().findPendingMembers(book.getId()));
        members.put("user_sheet_id", book.getId());
        IntentHelper.startTask(RuntimeEnvironment.getApplication(), new SyncTaskEvent(members, 0));
        // Waiting until no member is pending and no sync is running makes the member sync complete
        // after the other bill's upload and before the save.
        SheetFixture.runUntil(() -> UserMemberService.getInstance().findPendingMembers(book.getId()).isEmpty()
                && !PresenterController.getInstance().isSyncing());

        IntentHelper.startTask(RuntimeEnvironment.getApplication(), new BillSaveTask(mine, 0));
        SheetFixture.runUntil(() -> UserBillService.getInstance().listUnsynced(book.getId()).isEmpty()
                && !PresenterController.getInstance().isSyncing());
        // Finding the other member's bill by its id shows that the sync after the save fetched it.
        assertNotNull(UserBillService.getInstance().getBill(theirs.getId()));
    }
}
