/*
 * Checks the bill's date picker. It opens with a bill time set to noon on a mid-month day, and the
 * cell showing 10 is tapped. The test then expects one posted event carrying the millis of that
 * day's midnight, and the picker to finish. The test object subscribes itself to the default
 * EventBus for the run and unregisters after each test.
 */
package com.selravo.wjz.activity.bill;

import android.content.Intent;

import com.selravo.wjz.Book;
import com.selravo.wjz.other.EventPayload;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20: the bill's date picker shows the bill's month and hands the tapped day to the bill form. */
@RunWith(RobolectricTestRunner.class)
public class CalanderActivityTest {
    private final List<Long> picked = new ArrayList<>();

    @Subscribe
    public void onEvent(EventPayload p) {
        if (p.getCode() == 9) {
            picked.add(p.<Long>getPayload());
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void tappedDayIsPostedAndPickerCloses() {
        EventBus.getDefault().register(this);
        Calendar billDay = Calendar.getInstance();
        // clear() zeroes every field, seconds and millis included, so the time sent in the intent
        // is exact and the current time's leftovers do not leak in.
        billDay.clear();
        billDay.set(2024, Calendar.MARCH, 15, 12, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalanderActivity.class)
                .putExtra(CalanderActivity.DATE, billDay.getTimeInMillis());
        CalanderActivity activity = Robolectric.buildActivity(CalanderActivity.class, intent).setup().get();
        Book.await(() -> !Book.texts(activity, "10").isEmpty());

        Book.tap(Book.texts(activity, "10").get(0));

        Calendar expected = Calendar.getInstance();
        expected.clear();
        // No hour is set here, so the expected value is the tapped day's midnight: the picker
        // passes on the day, not the bill's noon.
        expected.set(2024, Calendar.MARCH, 10);
        assertEquals(1, picked.size());
        assertEquals(expected.getTimeInMillis(), (long) picked.get(0));
        assertTrue(activity.isFinishing());
    }
}
