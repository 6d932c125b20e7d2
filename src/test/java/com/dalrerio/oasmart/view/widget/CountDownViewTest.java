/*
 * Runs CountDownView on Robolectric's main looper, moving simulated time forward with idleFor
 * instead of sleeping. The listener set in start counts onFinish calls in a field that starts at
 * zero for each test instance.
 */
package com.dalrerio.oasmart.view.widget;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash countdown: onFinish once when the seconds run out, never after cancel().
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CountDownViewTest {
    private int finished;

    private CountDownView start(int seconds) {
        CountDownView view = new CountDownView(RuntimeEnvironment.getApplication());
        view.setCount(seconds);
        view.setListener(new CountDownView.OnProgressListener() {
            @Override
            public void onFinish() {
                finished++;
            }
        });
        view.start();
        return view;
    }

    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void finishesOnceWhenTheCountRunsOut() {
        // With 3 seconds, 2500 ms is still short of the end, while 2500 + 1000 = 3500 ms is past
        // it; the further 5000 ms shows onFinish does not repeat.
        start(3);
        wait(2500);
        assertEquals(0, finished);
        wait(1000);
        assertEquals(1, finished);
        wait(5000);
        assertEquals(1, finished);
    }

    @Test
    public void cancelledCountNeverFinishes() {
        CountDownView view = start(3);
        wait(1000);
        // The count is cancelled after one of its three seconds; the 5000 ms idle covers the
        // original end, so any pending finish would have run.
        view.cancel();
        wait(5000);
        assertEquals(0, finished);
    }
}
