package core.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelnefen.PelneFenActivity;

/**
 * The user-agreement state: {@link #release()} when the user agrees (kept, so the screen is not shown again),
 * {@link #unbind()} when the user declines; {@link #bindAd} is told which way the user went.
 */
public final class LayoutKeyGuard {
    private static final String PREFS = "agreement";
    private static final String KEY_ACCEPTED = "accepted";
    private static final LayoutKeyGuard INSTANCE = new LayoutKeyGuard();
    private Context context;
    public AgreementCallback bindAd;

    private LayoutKeyGuard() {
    }

    public static synchronized LayoutKeyGuard bindAd(Context context) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAccepted() {
        return prefs().getBoolean(KEY_ACCEPTED, false);
    }

    public void show(Activity from) {
        from.startActivity(new Intent(from, PelneFenActivity.class));
    }

    public void release() {
        prefs().edit().putBoolean(KEY_ACCEPTED, true).apply();
    }

    public void unbind() {
        prefs().edit().putBoolean(KEY_ACCEPTED, false).apply();
    }

    public interface AgreementCallback {
        /** the user agreed */
        void bindAd();

        /** the user declined */
        void cancelListener();
    }
}
