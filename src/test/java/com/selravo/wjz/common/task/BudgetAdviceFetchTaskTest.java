/*
 * Checks that overspending leads to budget advice on the home light card. It signs in, spends 150
 * against a budget of 100 and waits for a sync to finish. It then starts the advice fetch task and
 * polls a presenter with a stub view until the view receives a non-empty advice list. That list
 * must hold one entry naming the 50 overrun.
 */
package com.selravo.wjz.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.base.contrast.LightCardHomeContract;
import com.selravo.wjz.home.presenter.LightCardHomePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.IntentHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J38: once spending passes the book's budget, the daily fetch stores the server's advice and the home
 * page's light card presenter hands it to the card list.
 */
@RunWith(RobolectricTestRunner.class)
public class BudgetAdviceFetchTaskTest {
    @Test
    public void overBudgetAdviceReachesTheLightCard() {
        SheetFixture.signIn("advice");
        UserSheetDb book = SheetFixture.newBook();
        SheetFixture.bill(book, 150, 1, "晚饭");
        // 150 spent against a budget of 100 gives the 50.00 overrun that the advice text must
        // name.
        UserBudgetService.getInstance().upsertBudget(0, 1, 100);
        IntentHelper.startTask(RuntimeEnvironment.getApplication(), new SyncTaskEvent(1, 6));
        SheetFixture.runUntil(() -> !PresenterController.getInstance().isSyncing());

        IntentHelper.startTask(RuntimeEnvironment.getApplication(), new BudgetAdviceFetchTask());
        AtomicReference<List<BudgetAdviceDb>> shown = new AtomicReference<>();
        LightCardHomeContract.ILightCardHome home = new LightCardHomeContract.ILightCardHome() {
            @Override
            public void onLightCardDataGetSuccess(List<BudgetAdviceDb> advices) {
                shown.set(advices);
            }

            @Override
            public void removeLightCardRV() {
                // A removal call fails the test at once, instead of letting the poll keep waiting.
                throw new AssertionError("the card was removed");
            }
        };
        SheetFixture.runUntil(() -> {
            // Each poll that has no advice yet resets the result and asks a new presenter again,
            // since the fetch task runs on its own and its advice may not be stored yet.
            if (shown.get() == null || shown.get().isEmpty()) {
                shown.set(null);
                new LightCardHomePresenter(RuntimeEnvironment.getApplication(), home).loadLightCardData(book.getId());
            }
            return shown.get() != null && !shown.get().isEmpty();
        });
        assertEquals(1, shown.get().size());
        assertTrue(shown.get().get(0).getAdvice_content(), shown.get().get(0).getAdvice_content().contains("超出预算50.00"));
    }
}
