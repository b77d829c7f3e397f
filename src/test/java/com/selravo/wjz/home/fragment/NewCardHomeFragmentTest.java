package com.selravo.wjz.home.fragment;

import static org.junit.Assert.assertFalse;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.maintab.ui.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J12: the card home page (tab 0 of the main screen) builds its cards from the card JSON and shows the
 * book's recorded bill, under the book's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class NewCardHomeFragmentTest {
    @Test
    public void homeCardsShowTheRecordedBill() {
        SheetFixture.signIn("homecards");
        UserSheetDb book = SheetFixture.newBook();
        UserBillDb bill = SheetFixture.newBill(book, 35, 1, "午饭");
        bill.setBaoxiao_had((short) 0);
        UserBillService.getInstance().saveBill(bill);

        MainViewActivity main = MainScreen.open();
        MainScreen.runUntil(() -> main.findViewById(R.id.recycler_view) != null
                && !Book.texts(main.findViewById(R.id.recycler_view), "午饭").isEmpty());
        assertFalse(Book.texts(main, "日常账本").isEmpty());
    }
}
