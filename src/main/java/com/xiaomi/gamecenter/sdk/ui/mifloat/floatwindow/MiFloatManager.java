/*
 * Runs one floating ball per process through a lazily created singleton. attach builds a
 * full-screen container in the foreground Activity's content view, holding a FloatLayout sized to
 * the measured screen bounds, and creates the ball. The ball is added only after sign-in succeeds
 * and when the stored setting allows it. View work is posted to a main-looper handler, so calls
 * from any thread end up on the UI thread. Calls share the static ball, the container, the menu
 * and mask views, and the login, menu-open and deferred-relayout flags.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuSize;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPositionUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import java.lang.ref.WeakReference;

/**
 * The floating ball over the game's foreground Activity, in a layer of its own over the content: shows it after sign-in, hides it in the background,
 * opens its menu, hides it to the screen edge when idle and follows screen changes.
 * Work on the views runs on the main thread through the handler; the message codes are:
 * 1000 menu shown, 1001/1003 hide to the edge, 1002 close the menu, 1008 relayout done,
 * 1009/1010 hide to the left/right edge again, 1011 expand from the edge, 1012 hide dialog shown.
 */
public class MiFloatManager {
    private static final String TAG = "MiFloatManager";
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile MiFloatManager instance;

    /**
     * Static, so every manager reference and helper reads the same ball. attach sets it and
     * release clears it.
     */
    public static MiFloatView mFloatView;
    /**
     * Last measured screen width and height. refreshScreenInfo updates them and records whether
     * either one changed.
     */
    public final FloatBounds bounds = new FloatBounds();

    public interface FloatCallback {
        void onComplete();
    }

    private Context context;
    /**
     * Bound to the main looper, so posted and sent work runs on the UI thread whatever thread the
     * caller is on. Every message goes to handleMessage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return MiFloatManager.this.handleMessage(msg);
        }
    });
    /**
     * Weak, so a destroyed Activity can be collected. attach compares against it to detect the
     * same Activity coming back.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private ViewGroup container;
    private FloatLayout floatLayout;
    /**
     * Holds the float layout's view state from the save in updateFloatLayout until the relayout
     * restores it. It is cleared before each save.
     */
    private final SparseArray<Parcelable> savedState = new SparseArray<>();
    private View contentView;
    /**
     * The menu content currently shown. The getFloatView and setFloatView accessors read and write
     * this field, not the ball.
     */
    private View shownMenu;
    private View maskView;
    private View dialogView;
    /**
     * While true, relayout requests are deferred into layoutPending, and the hide-to-edge messages
     * do nothing.
     */
    private boolean menuShowing;
    /**
     * Gates showing the ball. onLoginSuccess sets it; onLoginFailed and release clear it.
     */
    private boolean loggedIn;
    private boolean layoutChanged;
    /**
     * Set when a relayout is requested while the menu is open. hideFloatView applies it once the
     * menu closes.
     */
    private boolean layoutPending;
    private SensorManager sensorManager;
    private final FloatStateHandler stateHandler = new FloatStateHandler(this);
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // The sum of squares is compared with 625 (25 squared), which avoids a square root.
            // Example: values 20, 15 and 5 give 400 + 225 + 25 = 650, which passes.
            if (x * x + y * y + z * z > 25f * 25f) {
                // The ball is re-allowed first because showFloat checks that setting. Every
                // qualifying event repeats both steps, and showFloat returns early once the ball
                // is added.
                FloatPositionUtils.setFloatAllowed(context, true);
                showFloat();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /** The layer over the game, sized to the screen bounds, that keeps its view state across relayouts. */
    public static class FloatLayout extends FrameLayout {
        public FloatLayout(Context context) {
            super(context);
        }

        public void restoreState(SparseArray<Parcelable> state) {
            // A null or empty state is skipped, so the first layout keeps its default view state.
            if (state != null && state.size() > 0) {
                restoreHierarchyState(state);
            }
        }
    }

    public static MiFloatManager getInstance() {
        // The unsynchronized first check keeps the common path lock-free. The second check under
        // the class lock stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (MiFloatManager.class) {
                if (instance == null) {
                    instance = new MiFloatManager();
                }
            }
        }
        return instance;
    }

    // ---- accessors the float helpers use ----

    public static String getTag() {
        return TAG;
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    /**
     * getContainer, getFloatContainer and getRootLayout all return the same container field of the
     * argument. getContainer is an instance method but still reads from its parameter.
     */
    public ViewGroup getContainer(MiFloatManager m) {
        return m.container;
    }

    public static View getFloatContainer(MiFloatManager m) {
        return m.container;
    }

    public static ViewGroup getRootLayout(MiFloatManager m) {
        return m.container;
    }

    public static FloatLayout getFloatLayout(MiFloatManager m) {
        return m.floatLayout;
    }

    public static SparseArray<Parcelable> getSavedState(MiFloatManager m) {
        return m.savedState;
    }

    public static View getFloatView(MiFloatManager m) {
        return m.shownMenu;
    }

    public static void setFloatView(MiFloatManager m, View v) {
        m.shownMenu = v;
    }

    public static View getContentView(MiFloatManager m) {
        return m.contentView;
    }

    /**
     * The translucent full-screen mask is created once, and a click on it closes the menu. Each
     * call detaches it from any earlier parent, so the caller can add it again without an
     * already-has-parent error.
     */
    public static View getMaskView(final MiFloatManager m) {
        if (m.maskView == null) {
            m.maskView = new View(m.context);
            // Alpha 0x66 is 102 of 255, so black is drawn at about 40 percent opacity.
            m.maskView.setBackgroundColor(0x66000000);
            m.maskView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            m.maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m.hideFloatView();
                }
            });
        }
        FloatViewUtils.removeFromParent(m.maskView);
        return m.maskView;
    }

    public static View getDialogView(MiFloatManager m) {
        return m.dialogView;
    }

    public static void setDialogView(MiFloatManager m, View v) {
        m.dialogView = v;
    }

    public static void setMenuShowing(MiFloatManager m, boolean showing) {
        m.menuShowing = showing;
    }

    /** Whether the ball shows is whether it has a parent (isFloatAdded): nothing to keep. */
    public static void setFloatShowing(MiFloatManager m, boolean showing) {
    }

    public static boolean isFloatAdded(MiFloatManager m) {
        // The ball counts as shown exactly when it exists and is attached to a parent.
        return mFloatView != null && mFloatView.getParent() != null;
    }

    public static boolean isFloatEnabled(MiFloatManager m) {
        return MiFloatConfig.getInstance().isFloatEnabled();
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager sm) {
        m.sensorManager = sm;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    // ---- layout ----

    public static void refreshScreenInfo(MiFloatManager m, Context c) {
        int w = ScreenUtils.getScreenWidth(c);
        int h = ScreenUtils.getScreenHeight(c);
        // Example: with bounds 1080 by 2340, a new reading of 2340 by 1080 sets layoutChanged to
        // true. The same reading on the next call sets it back to false.
        m.layoutChanged = w != m.bounds.width || h != m.bounds.height;
        m.bounds.width = w;
        m.bounds.height = h;
    }

    public static boolean isLayoutChanged(MiFloatManager m) {
        return m.layoutChanged;
    }

    public static void updateFloatLayout(MiFloatManager m) {
        // Does nothing before attach has built the layer.
        if (m.floatLayout == null || m.container == null) {
            return;
        }
        // While the menu is open, the request is only recorded; hideFloatView replays it.
        if (m.menuShowing) {
            m.layoutPending = true;
            return;
        }
        // The view state is saved now, and the relayout is posted so it runs after the current UI
        // work.
        m.savedState.clear();
        m.floatLayout.saveHierarchyState(m.savedState);
        m.handler.post(new RelayoutRunnable(m));
    }

    public static boolean isFloatLayoutPending(MiFloatManager m) {
        return m.layoutPending;
    }

    public static void applyFloatPendingLayout(MiFloatManager m) {
        // The flag is cleared before the retry, so updateFloatLayout can set it again if the menu
        // is still open instead of losing the request.
        m.layoutPending = false;
        updateFloatLayout(m);
    }

    public static void clearPendingState(MiFloatManager m) {
        m.layoutPending = false;
    }

    public static void refreshFloatState(MiFloatManager m) {
        // A ball in NOTHING_CAN_DO is re-enabled only once the setting allows the ball again.
        // Other states are left alone.
        if (mFloatView != null && mFloatView.status == MiFloatView.STATUS.NOTHING_CAN_DO
                && FloatPositionUtils.isFloatAllowed(m.context)) {
            handleFloatAllowed(m);
        }
    }

    public static void handleFloatAllowed(MiFloatManager m) {
        if (mFloatView != null) {
            mFloatView.setEnabled(true);
            mFloatView.setClickable(true);
            mFloatView.status = MiFloatView.STATUS.NORMAL;
        }
    }

    public static void handleFloatDisallowed(MiFloatManager m) {
        // The menu closes at once, and the toast task is posted so it runs after the current
        // message.
        m.hideFloatView();
        m.handler.post(new ToastTask(m));
    }

    // ---- menu ----

    public static void showFloatView(MiFloatManager m) {
        // Needs both the ball and the container. The menu view is built or reused now and handed
        // to the posted runnable that shows it.
        if (mFloatView == null || m.container == null) {
            return;
        }
        View content = m.menu();
        m.shownMenu = content;
        m.handler.post(new ShowFloatViewRunnable(m, mFloatView, content));
    }

    public void hideFloatView() {
        FloatViewUtils.removeFromParent(maskView);
        FloatViewUtils.removeFromParent(contentView);
        shownMenu = null;
        menuShowing = false;
        // A relayout deferred while the menu was open runs now that menuShowing is false.
        if (layoutPending) {
            applyFloatPendingLayout(this);
        }
        stateHandler.scheduleAutoHide();
    }

    private View menu() {
        // The menu is built once and cached in contentView, so later calls return the same panel
        // and its button listener is attached only once.
        if (contentView == null) {
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(Color.rgb(250, 250, 250));
            TextView title = new TextView(context);
            title.setText("Game center");
            panel.addView(title);
            Button hide = new Button(context);
            hide.setText("Hide ball");
            hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes first. InitFloatViewRunnable then runs synchronously inside
                    // this click, and message 1012 is queued after it.
                    hideFloatView();
                    new InitFloatViewRunnable(MiFloatManager.this).run();
                    handler.sendEmptyMessage(1012);
                }
            });
            panel.addView(hide);
            contentView = panel;
        }
        return contentView;
    }

    // ---- the ball ----

    public void onFloatViewShown(MiFloatManager m) {
        if (mFloatView != null) {
            mFloatView.playAppear();
        }
        stateHandler.scheduleAutoHide();
    }

    /** Asks whether shaking the phone should bring the ball back. */
    public void askShakeToShow(FloatCallback callback) {
        Activity a = activity.get();
        // No dialog is shown without a live Activity, because a finishing Activity cannot host a
        // new window.
        if (a == null || a.isFinishing()) {
            return;
        }
        // Both buttons start with null listeners and are replaced after show(). getButton returns
        // null before the dialog is shown, and a listener set directly on the button stops the
        // dialog from closing by itself, so each new listener receives the dialog to close it.
        AlertDialog dialog = new AlertDialog.Builder(a).setMessage("Shake to show the ball again?")
                .setPositiveButton("Yes", (DialogInterface.OnClickListener) null)
                .setNegativeButton("No", (DialogInterface.OnClickListener) null).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new EnableFloatClickListener(this, dialog, callback));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DisableFloatClickListener(this, dialog, callback));
    }

    private MiFloatPosition startPosition() {
        // A stored position wins. Otherwise the ball starts at the left edge a third of the way
        // down; for example, a height of 2340 gives y = 780.
        MiFloatPosition p = FloatPositionUtils.getPosition(context);
        if (p == null) {
            p = new MiFloatPosition();
            p.setX(0);
            p.setY(bounds.height / 3);
        }
        return p;
    }

    public void onForeground(final Activity a) {
        // Posted, so attaching runs on the main thread after any work already queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                attach(a);
            }
        });
    }

    private void attach(Activity a) {
        // If the same Activity returns with the layer still in place, the existing views are kept
        // and the ball is re-shown if signed in.
        if (a == activity.get() && container != null) {
            if (loggedIn) showFloat();
            return;
        }
        // On a switch to another Activity, the old layer is cleaned up and detached first, so only
        // one container exists at a time.
        if (container != null) {
            new FloatCleanupTask(this, false).run();
            FloatViewUtils.removeFromParent(container);
        }
        activity = new WeakReference<>(a);
        // The application context is kept instead of the Activity, so long-lived fields do not
        // hold the Activity.
        context = a.getApplicationContext();
        container = new FrameLayout(a);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(container, new ViewGroup.LayoutParams(-1, -1));
        // Bounds are measured here because the float layout below is sized from them.
        refreshScreenInfo(this, a);
        final ScreenChangeHandler screenHandler = new ScreenChangeHandler(this, a);
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // A height change goes to onScreenSizeChanged and a width change to
                // onFloatViewResized, each with the new size. A layout pass that keeps both sizes
                // triggers neither.
                if (b - t != ob - ot) screenHandler.onScreenSizeChanged(b - t);
                if (r - l != or - ol) screenHandler.onFloatViewResized(r - l);
            }
        });
        floatLayout = new FloatLayout(a);
        container.addView(floatLayout, new ViewGroup.LayoutParams(bounds.width, bounds.height));
        mFloatView = new MiFloatView(a, stateHandler, screenHandler);
        // A ball created before sign-in stays detached until onLoginSuccess calls showFloat.
        if (loggedIn) {
            showFloat();
        }
    }

    public void onBackground() {
        // A queued hide-to-edge message (1003) is dropped so it does not fire after the app goes
        // to the background. Other message codes stay queued.
        handler.removeMessages(1003);
        handler.post(new HideFloatRunnable(this));
        MiMsgManager.getInstance().onBackground();
    }

    public void release() {
        // loggedIn is cleared and the sensor listener removed at once on the calling thread, while
        // the view teardown is posted to the main thread.
        loggedIn = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    new FloatCleanupTask(MiFloatManager.this, false).run();
                    FloatViewUtils.removeFromParent(container);
                }
                // With the static ball and the container cleared, later showFloat and
                // showFloatView calls return early until attach runs again.
                mFloatView = null;
                container = null;
                activity = new WeakReference<>(null);
            }
        });
    }

    public void onLoginSuccess() {
        loggedIn = true;
        showFloat();
    }

    public void onLoginFailed() {
        loggedIn = false;
        hideFloat();
    }

    public void showFloat() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MiFloatManager m = MiFloatManager.this;
                // Every condition must hold: the ball and container exist, sign-in succeeded, the
                // ball is allowed, and it is not already added. Repeated calls therefore add the
                // ball at most once.
                if (mFloatView == null || container == null || !loggedIn || !FloatPositionUtils.isFloatAllowed(context) || isFloatAdded(m)) {
                    return;
                }
                // With no saved position, the ball is added here and placed at the default start.
                // With a saved one, ShowFloatRunnable handles placement from that position.
                if (FloatPositionUtils.getPosition(context) == null) {
                    new AddFloatViewRunnable(m).run();
                    // The follow-up steps run only if the add actually attached the ball.
                    if (isFloatAdded(m)) {
                        // No position is stored on this branch, so startPosition yields the
                        // default: x = 0 and y = a third of the screen height.
                        mFloatView.moveTo(startPosition().getX(), startPosition().getY());
                        setFloatShowing(m, true);
                        onFloatViewShown(m);
                        MiMsgManager.getInstance().onFloatAdded();
                    }
                } else {
                    new ShowFloatRunnable(m, startPosition()).run();
                }
            }
        });
    }

    public void hideFloat() {
        handler.post(new HideFloatRunnable(this));
    }

    public void showRedPoint() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The update is posted so it reaches the view on the main thread, and it is
                // skipped when no ball exists.
                if (mFloatView != null) mFloatView.setRedPoint(true);
            }
        });
    }

    public void hideRedPoint() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mFloatView != null) mFloatView.setRedPoint(false);
            }
        });
    }

    public void stopMarquee() {
        MiMsgManager.getInstance().clearMarquee();
    }

    private boolean handleMessage(Message msg) {
        MiFloatView ball = mFloatView;
        switch (msg.what) {
            case 1002:
                hideFloatView();
                break;
            case 1003:
            case 1001:
                // Hides toward the side the ball sits on, but only for a ball in NORMAL state with
                // the menu closed.
                if (ball != null && ball.status == MiFloatView.STATUS.NORMAL && !menuShowing) {
                    if (ball.isOnRightSide()) ball.hideRight();
                    else ball.hideLeft();
                }
                break;
            case 1008:
                if (ball != null) ball.updatePosition();
                break;
            case 1009:
                if (ball != null) ball.hideLeft();
                break;
            case 1010:
                if (ball != null) ball.hideRight();
                break;
            case 1011:
                stateHandler.expandFromEdge();
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, unknown codes included, so the Handler's
        // own handleMessage is never called.
        return true;
    }
}
