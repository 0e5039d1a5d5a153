/*
 * Holds process-wide static state that the link and logging code share. getContext returns the
 * stored Context, or throws IllegalStateException when context has not been assigned, so some
 * caller must set context first.
 */
package app.links;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.ref.WeakReference;

public final class ContextHolder {
    public static boolean ready;
    public static String appTag;
    public static Handler backgroundHandler;
    public static Context context;
    public static WeakReference<Activity> activity;
    /**
     * Created when the class loads and bound to the main looper, so anything posted to it runs on
     * the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 46));
        } else {
            return context;
        }
    }
}
