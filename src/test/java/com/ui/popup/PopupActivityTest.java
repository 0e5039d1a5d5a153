/*
 * Robolectric tests of PopupActivity. Each test builds a fresh activity through open(), which puts
 * a message in the launch intent. The tests then check three things: what the screen shows and how
 * its window is placed, what is written to the "ads_common" shared preferences, and which touches
 * or clicks make the activity finish.
 */
package com.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.yh.hcrgddz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
    /**
     * setup() runs create, start and resume, so onCreate has bound the message extra before any
     * assertion. The extra's key comes from the same Base64DecryptUtils call the activity is
     * expected to read it with.
     */
    private static PopupActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PopupActivity.class)
                .putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 107), "Server notice");
        return Robolectric.buildActivity(PopupActivity.class, i).setup().get();
    }

    @Test
    public void showsTheMessageInATopNonModalWindow_andRecordsIt() {
        PopupActivity a = open();
        assertEquals("Server notice", a.messageView.getText().toString());
        // The window attributes are read after setup, so they reflect what the activity applied
        // during creation.
        WindowManager.LayoutParams p = a.getWindow().getAttributes();
        assertEquals(Gravity.TOP, p.gravity);
        // With FLAG_NOT_TOUCH_MODAL set, touches outside the window go to the windows behind it
        // instead of being swallowed by this one.
        assertTrue((p.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);
        // the record's key and value are hidden: both ""
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("ads_common", Context.MODE_PRIVATE).getString("", null));
        // Showing and recording the message must leave the activity running; only the close button
        // or an outside touch ends it.
        assertFalse(a.isFinishing());
    }

    @Test
    public void closeButton_closes() {
        PopupActivity a = open();
        // The button is looked up by resource id in the inflated layout, so a layout without lb2
        // fails here with a null pointer.
        a.findViewById(R.id.lb2).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void touchOutside_closes_touchInside_doesNot() {
        PopupActivity a = open();
        // ACTION_DOWN at (1, 1) lies inside the window and must not finish the activity; only the
        // ACTION_OUTSIDE event that follows does.
        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(a.isFinishing());
        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 1, 1, 0));
        assertTrue(a.isFinishing());
    }
}
