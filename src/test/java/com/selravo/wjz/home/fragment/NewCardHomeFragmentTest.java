package com.selravo.wjz.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.card.operate.PagerOperateCard;
import com.selravo.wjz.home.util.OperationCardBase;
import com.selravo.wjz.maintab.ui.MainScreen;
import com.selravo.wjz.newbillpage.view.NewBillPageMVPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J12: the card home page (tab 0 of the main screen) builds its cards from the card JSON and shows the
 * book's recorded bill, under the book's name; with five bills the bill card's 查看全部 row (J13/J16) opens 收支流水.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class NewCardHomeFragmentTest {
    /**
     * J11-J13: the band under the book's name shows the base data template's head cells, from the month's bills; with
     * five bills the bill card's 查看全部 row opens 收支流水.
     */
    @Test
    public void headBandShowsTheMonthFiguresAndCheckAllOpensTheBillFlow() {
        SheetFixture.signIn("homehead");
        UserSheetDb book = SheetFixture.newBook();
        UserBillDb salary = SheetFixture.newBill(book, 4500, 101, "工资"); // 工资, income
        salary.setDirection((short) 1);
        UserBillService.getInstance().saveBill(salary);
        SheetFixture.bill(book, 18.5, 1, "午饭"); // 餐饮
        for (int i = 2; i <= 4; i++) {
            SheetFixture.bill(book, 10 + i, 1, "账单" + i);
        }

        MainViewActivity main = MainScreen.open();
        int month = java.time.LocalDate.now().getMonthValue();
        MainScreen.runUntil(() -> !Book.texts(main, month + "月支出\n57.5").isEmpty()
                && !Book.texts(main, "查看全部").isEmpty());
        assertFalse(Book.texts(main, month + "月收入\n4,500").isEmpty());
        assertFalse(Book.texts(main, "预算\n未设置").isEmpty());
        Book.tap(main, "查看全部");
        assertEquals(NewBillPageMVPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * J12: the server stand-in hands out the template's cards (stubs/server/stubserver/home_cards.json), so after two
     * expenses of two categories the home lists, under the book's name, the recorded bills and 本月支出分类 with each category
     * and its amount, beside the trend cards.
     */
    @Test
    public void homeListsTheExpenseCategoryCardTheServerHandsOut() {
        SheetFixture.signIn("homeserver");
        UserSheetDb book = SheetFixture.newBook();
        SheetFixture.bill(book, 18, 1, "午饭"); // 餐饮
        SheetFixture.bill(book, 32, 2, "打车"); // 交通

        MainViewActivity main = MainScreen.open();
        // 本月支出趋势 is none of the app's own default cards: it comes with the server's answer
        MainScreen.runUntil(() -> !Book.texts(main, "本月支出趋势").isEmpty() && !Book.texts(main, "本月支出分类").isEmpty()
                && !Book.texts(main.findViewById(R.id.recycler_view), "午饭").isEmpty()
                && !Book.texts((View) Book.texts(main, "本月支出分类").get(0).getParent().getParent(), "32").isEmpty());
        View card = (View) Book.texts(main, "本月支出分类").get(0).getParent().getParent();
        assertTrue(!Book.texts(card, "交通").isEmpty() && !Book.texts(card, "餐饮").isEmpty() && !Book.texts(card, "18").isEmpty());
        assertFalse(Book.texts(main, "日常账本").isEmpty());
    }

    /** J12: the pager operation card keeps its screen for the cards' links only until the card goes with the home. */
    @Test
    public void pagerCardLetsGoOfItsScreenOnceDestroyed() {
        Book.agreed();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PagerOperateCard card = new PagerOperateCard(host);
        card.bindBinding(DataBindingUtil.inflate(LayoutInflater.from(host), R.layout.view_rv_item_card_pager, null, false));
        SheetFixture.runUntil(() -> linkContext() == host);
        card.onDestory();
        assertNotSame(host, linkContext());
    }

    /** The context the operation cards open their links with. */
    private static Object linkContext() {
        try {
            Field field = OperationCardBase.class.getDeclaredField("appContext");
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
