/*
 * Shows a view as a floating window above its activity through that activity's WindowManager and
 * removes it again, optionally after a delay. create sets the view and the delay. show adds the
 * view with layout params built at construction, lifted by a dp offset from the bottom edge, and
 * hide removes it. The confirmButton flag records whether the view is attached, so a second show
 * does not add it again and a second hide does not remove it again. The WindowManager is looked up
 * on first use and then cached.
 */
package sdk.app.core.base.lib.widget;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import sdk.app.core.base.lib.util.ActivityUtils;
import sdk.app.core.base.lib.util.FileUtils;
import sdk.app.core.base.lib.util.Logger3;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

public class AdEvent2 {

    public View bindAd;
    /**
     * Vertical offset from the bottom edge: 30 dp converted to pixels through DeviceUtils.dp2px
     * once per instance.
     */
    public int MAX_RETRIES = DeviceUtils.dp2px(FileUtils.appVersion(), 30.0F);
    /**
     * Delay in milliseconds before show schedules hide; zero or a negative value turns auto-hide
     * off.
     */
    public long appVersion;
    /**
     * True while the view is attached. It is set only after addView succeeds and cleared only
     * after removeView succeeds.
     */
    public boolean confirmButton;
    /**
     * Cached WindowManager filled by cancelListener(Activity) on first use; after that the
     * activity argument is not consulted.
     */
    public WindowManager cancelListener;
    /**
     * Built once in the field initializer. show overwrites width, height and y on this same object
     * before each add.
     */
    public final WindowManager.LayoutParams progressText = createLayoutParams();

    /**
     * Sets only the view and the delay; every other field keeps its initializer value.
     */
    public static AdEvent2 create(View bindAd, long appVersion) {
        AdEvent2 adEvent = new AdEvent2();
        adEvent.bindAd = bindAd;
        adEvent.appVersion = appVersion;
        return adEvent;
    }

    /**
     * Adds the view to the window of its activity
     */
    public void show() {
        // Without a view there is nothing to attach, so show logs and returns.
        if (bindAd == null) {
            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 99));
            return;
        }
        // The view's activity supplies the window manager. A missing activity, or one
        // ActivityUtils reports as invalid, ends show after a log line.
        Activity activity = ActivityUtils.getActivity(bindAd);
        if (activity == null || ActivityUtils.isInvalid(activity)) {
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 243));
            return;
        }
        WindowManager cancelListener = cancelListener(activity);
        if (cancelListener == null) {
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 30));
            return;
        }
        // Skipping the add when the view is already attached matters because WindowManager throws
        // if the same view is added twice.
        if (!confirmButton) {
            try {
                ViewGroup.LayoutParams layoutParams = bindAd.getLayoutParams();
                // The view's own layout size, if it has one, replaces WRAP_CONTENT. For example, a
                // view laid out at 300x100 px is added at that size.
                if (layoutParams != null) {
                    progressText.width = layoutParams.width;
                    progressText.height = layoutParams.height;
                }
                // With BOTTOM gravity, y is the distance from the bottom edge, so the view sits
                // MAX_RETRIES pixels above it.
                progressText.y = MAX_RETRIES;
                cancelListener.addView(bindAd, progressText);
                confirmButton = true;
            } catch (Exception e) {
                Logger3.logError2(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 117), e);
            }
        }
        // Hide automatically after the given delay
        if (appVersion > 0) {
            // The Runnable runs on the main thread. It is posted on every show call with a
            // positive delay, even when the view was already attached.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, appVersion);
        }
    }

    /**
     * Removes the view from the window of its activity
     */
    public void hide() {
        if (bindAd == null) {
            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 239));
            return;
        }
        // Same guards as show: the window manager comes from the view's current activity.
        Activity activity = ActivityUtils.getActivity(bindAd);
        if (activity == null || ActivityUtils.isInvalid(activity)) {
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 6));
            return;
        }
        WindowManager cancelListener = cancelListener(activity);
        if (cancelListener == null) {
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 98));
            return;
        }
        // Removal runs only after show recorded a successful add. If removeView throws, the flag
        // stays true.
        if (confirmButton) {
            try {
                cancelListener.removeView(bindAd);
                confirmButton = false;
            } catch (Exception e) {
                Logger3.logError2(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 207), e);
            }
        }
    }

    /**
     * Used to create WindowManager.LayoutParams for floating views
     *
     * @return WindowManager.LayoutParams
     */
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window does not take focus, lets touches outside it reach the activity, lays out
        // within the decor insets and sets the alternate input-method flag.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // An ordinary application window type, bound to the activity, rather than a system
        // overlay.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Bottom-centre gravity is the reason y in show measures upward from the bottom edge.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * Returns the WindowManager of the activity, looked up once and cached
     *
     * @param activity window holder
     * @return WindowManager
     */
    public final WindowManager cancelListener(Activity activity) {
        // The lookup runs only while the cache is empty.
        if (this.cancelListener == null) {
            // If getSystemService returns null, the cache stays empty and the next call retries.
            this.cancelListener = ((WindowManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 6)));
        }
        return this.cancelListener;
    }

}
