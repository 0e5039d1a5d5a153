/*
 * Tests the floating ball shown over a signed-in game. signedInGame connects, starts a game
 * activity and reports login success, then checks that the float container hangs under the
 * activity's content view. Tests then drive touches, clicks, pause/resume and screen changes. They
 * check where the ball and menu end up, which position is saved, and when messages show.
 * MiFloatManager, MiMsgManager and MenuSize are singletons, so MenuSize is reset where a test
 * changes it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.PlatformTestBase;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuSize;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPositionUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest extends PlatformTestBase {
    /**
     * Kept so tests can drive the game activity's lifecycle.
     */
    private ActivityController<Activity> gameScreen;
    private Activity game;
    private ViewGroup content;
    private MiFloatManager manager;

    private void signedInGame() {
        connect();
        gameScreen = Robolectric.buildActivity(Activity.class).setup();
        game = gameScreen.get();
        manager = MiFloatManager.getInstance();
        manager.onLoginSuccess();
        idle();
        // The container is reached through a static accessor that takes the manager.
        content = (ViewGroup) MiFloatManager.getFloatContainer(manager);
        assertSame(game.findViewById(android.R.id.content), content.getParent());
    }

    private void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Builds a single-pointer event with meta state 0; recycle returns it to the pool after
        // dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void afterSignInTheBallShowsOverTheGameAndHidesInTheBackground() {
        signedInGame();
        MiFloatView ball = MiFloatManager.mFloatView;
        assertSame(content, ball.getParent());
        manager.onBackground();
        idle();
        assertNull(ball.getParent());
    }

    @Test
    public void draggingMovesTheBallToTheNearestSideAndSavesItsPlace() {
        signedInGame();
        MiFloatView ball = MiFloatManager.mFloatView;
        // Robolectric does not lay views out, so fixed sizes are set: content 480x800 and ball
        // 120x120.
        content.layout(0, 0, 480, 800);
        ball.layout(0, 0, 120, 120);
        // The finger moves from y 10 to y 300, so the ball is expected 290 pixels lower than its
        // current y.
        int y = ball.getFloatY() + 290;
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 400, 300);
        touch(ball, MotionEvent.ACTION_UP, 400, 300);
        // Released at x 400, right of the 240 midpoint, so the ball snaps to the right edge: 480 -
        // 120 = 360.
        assertEquals(360, ball.getFloatX());
        assertEquals(y, ball.getFloatY());
        MiFloatPosition saved = FloatPositionUtils.getPosition(app);
        assertEquals(360, saved.getX());
        assertEquals(y, saved.getY());
        // shown again at the saved place
        manager.onBackground();
        manager.showFloat();
        idle();
        assertSame(content, ball.getParent());
        assertEquals(y, ball.getFloatY());
    }

    @Test
    public void tappingTheBallOpensItsMenuAndTheMaskClosesIt() {
        signedInGame();
        MiFloatView ball = MiFloatManager.mFloatView;
        ball.performClick();
        idle();
        View menu = MiFloatManager.getFloatView(manager);
        assertNotNull(menu);
        assertSame(content, menu.getParent());
        // The opened menu takes its height from MenuSize.
        assertEquals(MenuSize.getInstance().getMenuHeight(), menu.getLayoutParams().height);
        // The mask click closes the menu synchronously, so there is no idle before the assertion.
        MiFloatManager.getMaskView(manager).performClick();
        assertNull(menu.getParent());
    }

    @Test
    public void ballMessagesShowWhileTheGameIsInFront_theFirstAddsToastStopsAtItsHiddenName() {
        signedInGame();
        boolean toastTried = false;
        // The first add of the ball attempted a FloatToastTask, which shows up in the log under
        // the platform tag.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(MiCommplatform.TAG)) toastTried |= l.msg.contains("FloatToastTask");
        assertTrue(toastTried);
        MiMsgManager.getInstance().receive(new MiMsgEntity("new gift", true, 4));
        idle();
        assertEquals("new gift", MiMsgManager.getInstance().marquee);
        // After this message, the menu height is 4 * 96 = 384.
        assertEquals(4 * 96, MenuSize.getInstance().getMenuHeight());
        // While the game is paused the marquee is cleared, and a message received then is not
        // shown. The same message shows after resume.
        gameScreen.pause();
        assertNull(MiMsgManager.getInstance().marquee);
        MiMsgManager.getInstance().receive(new MiMsgEntity("later", false, 4));
        assertNull(MiMsgManager.getInstance().marquee);
        gameScreen.resume();
        MiMsgManager.getInstance().receive(new MiMsgEntity("later", false, 4));
        assertEquals("later", MiMsgManager.getInstance().marquee);
        // MenuSize is a singleton, so the 384 height is reset so it does not carry into other
        // tests.
        MenuSize.getInstance().reset();
    }

    @Test
    public void createdIsToldAtTheFirstAddOnlyAndEachReturnToTheFrontAddsTheBallOnce() {
        signedInGame();
        int[] adds = new int[1];
        // Counts only additions of the ball view itself.
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                if (child == MiFloatManager.mFloatView) adds[0]++;
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        gameScreen.pause().resume();
        idle();
        gameScreen.pause().resume();
        idle();
        // Two pause/resume cycles add the ball twice. The toast task is still logged only once,
        // from the first add in signedInGame.
        assertEquals(2, adds[0]);
        assertEquals(1, ShadowLog.getLogsForTag(MiCommplatform.TAG).stream().filter(l -> l.msg.contains("FloatToastTask")).count());
    }

    @Test
    public void screenChangesResizeTheBoundsTheMenuIsPlacedIn() {
        signedInGame();
        ScreenChangeHandler h = new ScreenChangeHandler(manager, game);
        h.onScreenSizeChanged(0);
        // After a size change, the bounds height is the screen height minus the status bar.
        assertEquals(ScreenUtils.getScreenHeight(game) - ScreenUtils.getStatusBarHeight(game), manager.bounds.height);
        // Measures the content exactly 300x300, so onFloatViewResized reads a width of 300 from
        // it.
        content.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        h.onFloatViewResized(0);
        assertEquals(300, manager.bounds.width);
    }

    @Test
    public void theHideBallDialogCannotInflateItsHiddenLayoutName() {
        signedInGame();
        // The runnable builds the hide-ball dialog, whose layout cannot be resolved here.
        org.junit.Assert.assertThrows(android.content.res.Resources.NotFoundException.class,
                () -> new InitFloatViewRunnable(manager).run());
    }
}
