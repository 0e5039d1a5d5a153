/*
 * Tests the reward page's timing and rotation helpers on Robolectric's main looper.
 * CountdownTimer.ListenerCountdownTimer reports ticks and finish to a recording listener, and the
 * tests drive it by idling the looper for set durations. ActivityOrientationLocker and
 * AutoRotateController change the activity's requested orientation.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The reward page's helpers: the pausable countdown and the manual rotation. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {
    /**
     * Builds a timer with a 1000 ms interval whose listener logs each tick as the remaining
     * seconds rounded to the nearest whole. For example, 2995 ms becomes (2995 + 500) / 1000 = 3.
     */
    private static CountdownTimer.ListenerCountdownTimer recordingTimer(long millis, final List<String> calls) {
        CountdownTimer.ListenerCountdownTimer timer = new CountdownTimer.ListenerCountdownTimer(millis, 1000);
        timer.setListener(new CountdownTimer.Listener() {
            @Override
            public void onTick(long millisRemaining) {
                calls.add("tick " + (millisRemaining + 500) / 1000);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        return timer;
    }

    @Test
    public void countdown_ticksEverySecond_standsStillWhilePaused_thenFinishes() {
        final List<String> calls = new ArrayList<>();
        CountdownTimer.ListenerCountdownTimer timer = recordingTimer(3000, calls);

        timer.start();
        // One second of idling gives the tick at start (3) and the one a second later (2).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        timer.pause();
        // Ten paused seconds pass with no ticks, which the assertion below shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("tick 3", "tick 2"), calls);
        // resume ticks again with 2 seconds still left, which is why "tick 2" appears twice, and
        // then counts down to finish.
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(List.of("tick 3", "tick 2", "tick 2", "tick 1", "finish"), calls);
    }

    @Test
    public void countdown_pausedThenCancelled_runsAgainWhenRestarted() {
        final List<String> calls = new ArrayList<>();
        CountdownTimer.ListenerCountdownTimer timer = recordingTimer(2000, calls);

        timer.start();
        timer.pause();
        timer.cancel();
        calls.clear();
        // After cancel, start begins a fresh 2000 ms countdown instead of resuming the paused one,
        // so the full tick 2, tick 1, finish sequence follows.
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(List.of("tick 2", "tick 1", "finish"), calls);
    }

    @Test
    public void rotation_locksTheCurrentOrientation_restores_andToggles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityOrientationLocker locker = new ActivityOrientationLocker();

        // rotateActivity locks the current orientation, and the default configuration is portrait.
        locker.rotateActivity(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // restoreOrientation puts back the unspecified request the fresh activity had before the
        // lock.
        locker.restoreOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        AutoRotateController rotate = new AutoRotateController(activity);
        // On a portrait screen the first toggle requests LANDSCAPE and the second requests
        // PORTRAIT.
        rotate.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        rotate.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
