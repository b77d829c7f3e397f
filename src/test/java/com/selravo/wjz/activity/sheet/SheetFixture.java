package com.selravo.wjz.activity.sheet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.selravo.wjz.Book;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.request.ReqReg;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DigestUtil;
import com.selravo.wjz.common.task.SheetTemplateRoute;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account books the sheet tests start from, made through the app's own sync and template code. */
public final class SheetFixture {
    private SheetFixture() {
    }

    /**
     * Runs the main looper and the services the app starts (the app's tasks run in TaskService),
     * while the requests and AsyncTasks work on their own threads, until {@code done} holds.
     */
    public static void runUntil(BooleanSupplier done) {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                    Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not finish its work in time (last toast: "
                        + (ShadowToast.getLatestToast() == null ? "none" : toast()) + ")");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The first start's import: the database's creation runs assets/initdata.sql (categories, templates,
     * themes, currencies, as the server's base data).
     */
    public static void baseData() {
        TestServer.get();
        Book.agreed();
        SheetTempleteService.getInstance().findById(1);
        runUntil(() -> !PresenterController.getInstance().isInitializingData());
    }

    /**
     * Registers an e-mail account on the server stand-in (with the code it sends) and signs the app in
     * with the answer, as the register screen does; the account's books then come from the sync.
     */
    public static void signIn(String name) {
        TestServer.get();
        Book.agreed();
        String account = name + System.nanoTime() + "@example.com";
        AtomicReference<Object> answer = new AtomicReference<>();
        ApiInterfaceMethods.sendVerifyCode(account, result -> answer.set(result), 0);
        runUntil(() -> answer.get() != null);
        ReqReg req = AppUtil.buildRegRequest();
        req.setAccount(account);
        req.setNick(name);
        req.setPasswd(DigestUtil.md5("secret1"));
        req.setCode(TestServer.get().verificationCode(account));
        answer.set(null);
        ApiInterfaceMethods.register(req, new ApiCallback<Object>() {
            @Override
            public void finish(Object result) {
                answer.set(result);
            }
        }, 0);
        runUntil(() -> answer.get() != null);
        @SuppressWarnings("unchecked")
        RespTBase<HpUser> resp = (RespTBase<HpUser>) answer.get();
        if (!"0000".equals(resp.getStatus())) {
            throw new AssertionError("register: " + resp.getMessage());
        }
        UserInfoUtil.getInstance().setUserData(resp.getData(), false);
    }

    /** A new book from the server's template, made current as the template picker does it. */
    public static UserSheetDb newBook() {
        baseData();
        long uid = UserInfoUtil.getInstance().getUid();
        java.util.Set<Long> before = new java.util.HashSet<>();
        for (UserSheetDb sheet : UserSheetService.getInstance().listVisibleSheetsOrdered(uid)) {
            before.add(sheet.getId());
        }
        IntentHelper.startTask(RuntimeEnvironment.getApplication(),
                new SheetTemplateRoute(SheetTempleteService.getInstance().findById(1)));
        runUntil(() -> PresenterController.getInstance().getSheetId() != 0
                && !before.contains(PresenterController.getInstance().getSheetId())
                && !PresenterController.getInstance().isSyncing());
        return UserSheetService.getInstance().getSheet(PresenterController.getInstance().getSheetId());
    }

    /** Lets the app's delayed work of the next {@code ms} run (Robolectric's clock). */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        runUntil(() -> true);
    }

    /** Taps an item of the screen's toolbar menu. */
    public static void tapMenu(Activity activity, int itemId) {
        Toolbar toolbar = ((Base) activity).getNavigationBar().getToolBar();
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        runUntil(() -> true);
    }

    /** The text of the last toast (the app's toasts show a TextView of their own). */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** A bill of the book as the record screen stores it (catalog id from the server's base categories). */
    public static UserBillDb bill(UserSheetDb book, double cash, long catalogId, String remark) {
        UserBillDb bill = newBill(book, cash, catalogId, remark);
        UserBillService.getInstance().saveBill(bill);
        return bill;
    }

    /** The same bill, not stored yet (for the app's own save task). */
    public static UserBillDb newBill(UserSheetDb book, double cash, long catalogId, String remark) {
        long now = System.currentTimeMillis();
        UserBillDb bill = new UserBillDb();
        bill.setId(AppUtil.generateUniqueId());
        bill.setUid(UserInfoUtil.getInstance().getUid());
        bill.setUser_sheet_id(book.getId());
        bill.setCash(cash);
        bill.setAmmount(cash);
        bill.setCurrency(book.getCurrency());
        bill.setExchange(1.0);
        bill.setCatelog1(catalogId);
        bill.setRemark(remark);
        bill.setBaoxiao_had((short) 0);
        bill.setCash_time(now);
        bill.setCreated(now);
        bill.setUpdated(now);
        bill.setStatus(1);
        bill.setSyncstatus(1);
        return bill;
    }

    /** Taps the positive button of the dialog on top. */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        runUntil(() -> true);
    }
}
