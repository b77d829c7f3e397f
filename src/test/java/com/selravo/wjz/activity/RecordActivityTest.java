package com.selravo.wjz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillAddListActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivityTest;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.api.model.RespText2Bill;
import com.selravo.wjz.model.view.VUserBill;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: quick record from text: the text goes to text2bill on the server stand-in; one bill opens the
 * bill form with its amount, which saves it (an income as income); several open the list of bills, which saves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class RecordActivityTest {

    /**
     * The screen's guide bubbles bounce until tapped (GuideManager restarts their animator): frames
     * come on Robolectric's clock only, so each idle ends.
     */
    private long sheet;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // a book made from the server's template, as a person makes one; the server reads its categories
        SheetFixture.signIn("record");
        sheet = SheetFixture.newBook().getId();
    }

    @Test
    public void textBecomesBills() {
        RecordActivity.startActivity(RuntimeEnvironment.getApplication(), 2);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, start).setup().get();
        SheetFixture.idleFor(1000);
        // the text panel's voice image shows the hold-to-speak panel; its keyboard image brings the field back
        record.findViewById(R.id.voice_iv).performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.voice_ll).getVisibility());
        assertEquals(View.GONE, record.findViewById(R.id.rl_input).getVisibility());
        record.findViewById(R.id.iv_textwork).performClick();

        send(record, "午饭25.5");
        Intent one = nextStarted(record);
        assertEquals(BillDetailsActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(2, one.getIntExtra("bill_operate_type", 0));
        VUserBill bill = (VUserBill) one.getSerializableExtra("RespText2Bill");
        assertEquals(25.5, bill.getCash(), 0.001);
        assertEquals("午饭", bill.remark.get());
        UserBillDb lunch = saveForm(one, "餐饮", 25.5);
        assertEquals(0, lunch.getDirection());
        assertEquals("午饭", lunch.getRemark());

        // an income by text opens the form on income and is stored as income
        record = Robolectric.buildActivity(RecordActivity.class, start).setup().get();
        SheetFixture.idleFor(1000);
        send(record, "工资8000");
        Intent salary = nextStarted(record);
        assertTrue(((VUserBill) salary.getSerializableExtra("RespText2Bill")).isIncome.get());
        assertEquals(1, saveForm(salary, null, 8000).getDirection());

        record = Robolectric.buildActivity(RecordActivity.class, start).setup().get();
        SheetFixture.idleFor(1000);
        send(record, "打车30 奖金500");
        Intent several = nextStarted(record);
        assertEquals(BillAddListActivity.class.getName(), several.getComponent().getClassName());
        RespText2Bill resp = (RespText2Bill) several.getSerializableExtra("RespText2Bill");
        assertEquals(2, resp.getDatas().size());
        assertEquals(30, resp.getDatas().get(0).getCash(), 0.001);
        assertEquals(500, resp.getDatas().get(1).getCash(), 0.001);
        assertEquals("奖金", resp.getDatas().get(1).getKeyword());
        assertTrue(record.isFinishing());

        // the list saves both into the book, each as its kind
        BillAddListActivity list = Robolectric.buildActivity(BillAddListActivity.class, several).setup().get();
        SheetFixture.idleFor(500);
        SheetFixture.tapMenu(list, R.id.action_sure);
        SheetFixture.runUntil(() -> UserBillService.getInstance().listBySheet(sheet).size() == 4);
        assertEquals(0, saved(30).getDirection());
        assertEquals(1, saved(500).getDirection());
    }

    private UserBillDb saved(double cash) {
        return UserBillService.getInstance().listBySheet(sheet).stream().filter(b -> Math.abs(b.getCash() - cash) < 0.001).findFirst().get();
    }

    /** The opened form saves the amount it shows (after a tap on the category, if given: J14's finger). */
    private UserBillDb saveForm(Intent intent, String category, double cash) {
        GuideManager.markGuideShown(RuntimeEnvironment.getApplication(), -1);
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get();
        SheetFixture.idleFor(500);
        if (category != null) BillDetailsActivityTest.finger(form, Book.texts(form, category).get(0));
        form.findViewById(R.id.tv_save).performClick();
        UserBillDb[] saved = new UserBillDb[1];
        SheetFixture.runUntil(() -> (saved[0] = UserBillService.getInstance().listBySheet(sheet).stream()
                .filter(b -> Math.abs(b.getCash() - cash) < 0.001).findFirst().orElse(null)) != null);
        assertTrue(form.isFinishing());
        return saved[0];
    }

    private static void send(RecordActivity record, String text) {
        ((EditText) record.findViewById(R.id.et_input)).setText(text);
        record.findViewById(R.id.tv_send).performClick();
    }

    /** Lets Robolectric's clock go on a little (the app's delayed work runs). */
    private static boolean tick() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return true;
    }

    private static Intent nextStarted(RecordActivity record) {
        Intent[] next = new Intent[1];
        SheetFixture.runUntil(() -> tick() && (next[0] = shadowOf(record).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
