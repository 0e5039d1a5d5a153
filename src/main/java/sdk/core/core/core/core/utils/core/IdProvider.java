/*
 * getPrimaryId reads the Android id, and getSecondaryId makes a random UUID on first use and keeps
 * it in the "sdk_ids" preferences. cancelListener joins the two into a name-based UUID.
 */
package sdk.core.core.core.core.utils.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/** Device ids: the Android id, an install id made once and kept, and the two joined as a session-stable id. */
public final class IdProvider {
    private static final String PREFS = "sdk_ids";

    private IdProvider() {
    }

    public static String getPrimaryId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing Android id becomes the empty string, never null.
        return id == null ? "" : id;
    }

    /**
     * synchronized so that two concurrent first calls in this process cannot create and store two
     * different ids.
     */
    public static synchronized String getSecondaryId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }

    public static String cancelListener(Context context) {
        // nameUUIDFromBytes gives an MD5-based type-3 UUID, so the same two ids always give the
        // same result. getBytes uses the platform charset.
        return UUID.nameUUIDFromBytes((getPrimaryId(context) + getSecondaryId(context)).getBytes()).toString();
    }
}
