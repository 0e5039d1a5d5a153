/*
 * Exercises three custom views inside a live Robolectric activity. The first is
 * CircleCountdownView, whose start and finish callbacks fire as the main looper's clock is moved
 * forward. The second is GifView, measured both without a Movie and with one. The third is
 * EmptyHolder, whose text size must stay between its minimum and maximum. Time passes only when a
 * test idles the main looper, so the countdown callbacks fire at exactly the points the test
 * chooses. A shadow fixes every Movie at 200 by 50 for the one test that needs a movie.
 */
package com.x.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Movie;
import android.os.Looper;
import android.view.View;

import com.widget.GifView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import CydeVia.sdk.core.module.widget.EmptyHolder;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own created,
     * started and resumed activity to use as the views' Context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void countdown_startsTicksAndFinishes() {
        CircleCountdownView v = new CircleCountdownView(activity);
        List<String> events = new ArrayList<>();
        // The listener appends to events in call order, so the list shows both which callbacks ran
        // and their sequence.
        v.setCountDownTimerListener(new CircleCountdownView.CountDownListener() {
            @Override
            public void onCountDownStart() {
                events.add("start");
            }

            @Override
            public void onCountDownFinish() {
                events.add("finish");
            }
        });
        v.setTimeLength(3000);
        v.startCountDown(1000);
        // onCountDownStart runs inside startCountDown, before any looper time passes.
        assertEquals(List.of("start"), events);
        // Idling the paused main looper for three simulated seconds runs the timer's posted
        // callbacks; 1000 ms remain, so finish fires within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("start", "finish"), events);

        // The same view is reused, so the second run also checks that a finished countdown can be
        // started again.
        events.clear();
        v.setTimeLength(5000);
        v.startCountDown(4000); // four of five seconds left
        // Worked example: 4000 ms remain, so after 2 s about 2000 ms are still left and only start
        // is recorded; 3 more seconds pass the end, and finish follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("start"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("start", "finish"), events);
    }

    @Test
    public void gifView_withoutMovie_takesItsMinimumSize() {
        GifView gif = new GifView(activity);
        gif.setMinimumWidth(40);
        gif.setMinimumHeight(20);
        // An UNSPECIFIED spec gives no size limit, so with no movie the measured size falls back
        // to the minimums: 40 by 20.
        gif.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(40, gif.getMeasuredWidth());
        assertEquals(20, gif.getMeasuredHeight());
    }

    /**
     * Every Movie under this shadow reports 200 by 50, so the measured result must come from
     * scaling down to the offered bounds.
     */
    @Implements(Movie.class)
    public static class ShadowWideMovie {
        @Implementation
        protected int width() {
            return 200;
        }

        @Implementation
        protected int height() {
            return 50;
        }
    }

    @Test
    @Config(shadows = ShadowWideMovie.class)
    public void gifView_shrinksALargerMovieToTheOfferedSize() throws Exception {
        // Movie's long constructor is not public, so reflection creates one. The handle 1L goes to
        // the real constructor; the shadowed width() and height() never read it.
        Constructor<Movie> movie = Movie.class.getDeclaredConstructor(long.class);
        movie.setAccessible(true);
        GifView gif = new GifView(activity);
        gif.movie = movie.newInstance(1L);
        // Worked example: a 200 by 50 frame offered at most 100 by 25 scales by exactly 0.5 on
        // both axes (100/200 = 25/50), giving 100 by 25.
        gif.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(25, View.MeasureSpec.AT_MOST));
        assertEquals(100, gif.getMeasuredWidth());
        assertEquals(25, gif.getMeasuredHeight());
    }

    @Test
    public void autoFitText_keepsSizeWithinItsBounds() {
        EmptyHolder text = new EmptyHolder(activity);
        // The bounds must form a real range before the size is checked against them.
        assertTrue(text.getmMinTextSize() < text.getmMaxTextSize());
        text.setText("a rather long line that cannot fit in forty pixels");
        // Measure, layout and draw run in the same order as on screen, so whichever pass adjusts
        // the text size has run before the check.
        text.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        text.layout(0, 0, 40, 100);
        text.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(40, 100, android.graphics.Bitmap.Config.ARGB_8888)));
        assertTrue(text.getTextSize() >= text.getmMinTextSize() && text.getTextSize() <= text.getmMaxTextSize());
        // Setting the maximum below a 30 px size that was applied directly tests that the next
        // draw clamps the size to the new maximum, 10.
        text.setmMaxTextSize(10f);
        text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30f);
        text.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(40, 100, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(10f, text.getTextSize(), 0.01f);
    }
}
