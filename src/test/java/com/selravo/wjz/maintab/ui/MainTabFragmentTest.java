package com.selravo.wjz.maintab.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.home.fragment.NewCardHomeFragment;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J11: a signed-in user's book of template 1 (group B) opens the main screen with MainTabFragment's five
 * tabs; a tap on a tab shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabFragmentTest {
    @Test
    public void mainScreenShowsTheFiveTabsAndSwitchesBetweenThem() {
        SheetFixture.signIn("hometabs");
        SheetFixture.newBook();

        MainViewActivity main = MainScreen.open();
        MainScreen.runUntil(() -> !Book.texts(main, "合理花钱").isEmpty());
        ViewPager pager = main.findViewById(R.id.tabViewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(TabNavigationManager.getInstance().getCurrentTabFragment() instanceof NewCardHomeFragment);
        for (String title : new String[]{"钱花哪了", "计划开支", "理财学院"}) {
            assertEquals(title, 1, Book.texts(main, title).size());
        }

        Book.tap(main, "理财学院");
        assertEquals(3, pager.getCurrentItem());
        assertTrue(TabNavigationManager.getInstance().isMoneyPlanSelected());
        // the record panel nobody opened is not "hidden" again on a tab switch (its idle prompts stay off the screen)
        assertTrue(Book.texts(main, main.getString(R.string.hover_to_speak_and_bookkeeping)).isEmpty());
    }
}
