package com.lanrovan.android.prismmonitorclient.lag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.lanrovan.android.prismclient.PrismClient;
import com.lanrovan.android.prismclient.config.PrismConfig;
import com.lanrovan.android.prismclient.dao.Payload;
import com.lanrovan.android.prismclient.utils.SystemUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The lag monitor reports a slow main-thread message with the stack of the code that blocked it. */
@RunWith(RobolectricTestRunner.class)
public class PrismAppLagTest {

    @After
    public void tearDown() {
        Looper.getMainLooper().setMessageLogging(null);
    }

    @Test
    public void aSlowMessageIsReportedWithTheStackOfTheMethodThatBlocked() throws Exception {
        PrismClient.getInstance().init();
        // The mobile-data quota is used up, so the record stays in the client's store to be read.
        SystemUtils.getSharedPreferences().edit().putLong("last-clear-time", System.currentTimeMillis())
                .putLong("used-flow", Long.MAX_VALUE / 2).commit();
        new PrismAppLag().init(1000);

        // Robolectric's paused main looper runs messages without the logging printer, so the
        // printer is called around the slow message as Looper.loop calls it.
        Printer printer = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 0");
        blockTheMainThread(1500);
        printer.println("<<<<< Finished to Handler (android.os.Handler) {1} null");

        List<Payload> records = null;
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            records = PrismClient.getInstance().getPayloadDao(PrismConfig.getInstance().findByType("appLag"))
                    .getTop(new String[]{"appLag"}, 10);
            if (!records.isEmpty()) {
                break;
            }
            Thread.sleep(50);
        }
        assertFalse("no appLag record", records.isEmpty());
        String stack = new String(Files.readAllBytes(new File(records.get(0).payload).toPath()), StandardCharsets.UTF_8);
        assertTrue(stack, stack.contains("blockTheMainThread"));
    }

    /**
     * Moves the looper clock on by the time taken and, still inside, lets the app's background
     * loopers run what has come due by then, as they would while the main thread is blocked.
     */
    private static void blockTheMainThread(long ms) {
        SystemClock.sleep(ms);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
    }
}
