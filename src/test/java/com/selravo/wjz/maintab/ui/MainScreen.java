package com.selravo.wjz.maintab.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

/**
 * The main screen for the tests. Its signature check ends the process 3 s after the screen starts (kept in
 * force); the 3 s run on Robolectric's clock here (Rx's computation scheduler on the main looper, frames of
 * looping animations not moving the clock), and a test stays within the first {@link #CLOCK_MS} ms.
 */
public final class MainScreen {
    static final long CLOCK_MS = 2000;
    private static long start;

    private MainScreen() {
    }

    public static MainViewActivity open() {
        RxJavaHooks.setOnComputationScheduler(s -> AndroidSchedulers.mainThread());
        ShadowChoreographer.setPaused(true);
        start = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(MainViewActivity.class).setup().get();
    }

    /** Runs the app's work (main looper frames, its services, background threads) until done holds. */
    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the main screen did not get there in time");
            }
            SheetFixture.runUntil(() -> true);
            if (SystemClock.uptimeMillis() - start < CLOCK_MS) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
