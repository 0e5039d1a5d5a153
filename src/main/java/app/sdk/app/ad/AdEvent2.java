/*
 * Tracks a running amount total in SharedPreferences and decides whether a requested amount may
 * pass. init opens the store and loads the saved total, handleAd adds each type-0 entry to it, and
 * tryShow compares a request against tiered caps and posts a notice dialog on refusal. Every
 * public method starts from cancelListener(), which zeroes the total once the month changes. When
 * AdCache.onNewIntent is set, its load() result replaces the local total after a save and before
 * each check.
 */
package app.sdk.app.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.daltelix.wvottx;
import com.yh.hcrgddz.mi.R;

import java.util.Calendar;

import app.sdk.common.util.tools.PrefsStore;
import adsdk.core.base.common.internal.utils.Sdk;
import app.sdk.core.lib.util.Logger4;
import sdk.ads.core.common.base.utils.device.DeviceUtils;
import app.sdk.common.common.util.AppHolder;
import app.sdk.common.common.config.ConfigHolder;
import app.sdk.common.util.sdk.AdCache;
import app.sdk.common.util.sdk.app.AdCounter2;

public class AdEvent2 {
    /**
     * Tier value read lazily from PrefsStore on the first tryShow; -1 means not loaded yet, and it
     * is never re-read afterwards.
     */
    public int bindAd = -1;
    /**
     * Preferences opened by init; every other method reads it, so init must run first.
     */
    public SharedPreferences cancelListener = null;
    /**
     * Running total in amount units; tryShow divides it by 100 for display.
     */
    public int confirmButton = 0;

    public void init(String sp) {
        // The store name is passed in, so separate instances can keep separate totals.
        cancelListener = DiskCache.onNewIntent().getApplication().getApplicationContext().getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        confirmButton = cancelListener.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 88), 0);
        // Runs the month check at once so a total from an earlier month is not kept.
        cancelListener();
    }

    public int getTotal() {
        return confirmButton;
    }

    // Clears the stored running total when the saved timestamp lies in another month.
    public void cancelListener() {
        Calendar calendar = Calendar.getInstance();
        final long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        final int i_month = calendar.get(Calendar.MONTH);
        // A missing timestamp defaults to now, so the months match and nothing is reset. Only the
        // month field is compared, so a timestamp from the same month of an earlier year leaves
        // the total alone.
        calendar.setTimeInMillis(cancelListener.getLong(HexDecryptUtils.decrypt(new byte[]{}, 73), now));
        final int e_month = calendar.get(Calendar.MONTH);
        if (i_month != e_month) {
            cancelListener.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 181), 0).apply();
            confirmButton = 0;
        }
    }

    public void handleAd(final AdManager2 ad) {
        cancelListener();
        // Only type 0 counts; the id doubles as the amount to add.
        if (ad.getType() == 0) {
            addCount(ad.getId());
            // Saves the timestamp that the next month check compares against.
            cancelListener.edit().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 185), System.currentTimeMillis())
                    .apply();
            try {
                AdCounter2 counter2 = AdCache.onNewIntent;
                if (counter2 != null) {
                    counter2.save(ad.getId());
                    // The counter's loaded value overrides the sum just built by addCount; any
                    // Throwable leaves the local sum in place.
                    confirmButton = AdCache.onNewIntent.load();
                }
            } catch (Throwable e) {

            }
        }
    }

    public int confirmButton() {
        return cancelListener.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 112), 0);
    }

    public void addCount(final int i) {
        // Each putInt is a separate asynchronous apply, writing the new field value under one key
        // and the earlier stored value plus i under another.
        confirmButton += i;
        cancelListener.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 112), getTotal()).apply();
        cancelListener.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 204), confirmButton() + i).apply();
    }

    // Returns true when the amount is refused and a notice dialog has been shown.
    public boolean tryShow(int i) {
        final String value = wvottx.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 188));
        // Checks apply only when the looked-up value is present and differs, ignoring case, from
        // the fixed string, or when the config reports open; otherwise every amount passes.
        if (!(value != null && !value.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 138))
                || ConfigHolder.getInstance().isOpen())) {
            return false;
        }
        try {
            AdCounter2 counter2 = AdCache.onNewIntent;
            if (counter2 != null) {
                confirmButton = counter2.load();
            }
        } catch (Throwable e) {

        }
        if (bindAd == -1) {
            // Whether this stored string is empty selects both the key and the default for the
            // tier; a non-numeric stored value makes parseInt throw.
            final boolean empty = TextUtils.isEmpty(PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 38), ""));
            String ss = empty
                    ? HexDecryptUtils.decrypt(new byte[]{}, 59) : Base64DecryptUtils.decrypt(new byte[]{}, 195);
            String fallback = empty
                    ? Base64DecryptUtils.decrypt(new byte[]{}, 235) : Base64DecryptUtils.decrypt(new byte[]{}, 85);
            bindAd = Integer.parseInt(PrefsStore.getString(ss, fallback));
        }
        final String s = Base64DecryptUtils.decrypt(new byte[]{}, 11) + confirmButton
                + Base64DecryptUtils.decrypt(new byte[]{}, 12) + bindAd;
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 91), s);
        String string;
        // Tiers below 0 and from 0 to 7 are always refused, each with its own message.
        if (bindAd < 0) {
            string = Base64DecryptUtils.decrypt(new byte[]{}, 207);
        } else if (bindAd < 8) {
            string = HexDecryptUtils.decrypt(new byte[]{}, 30);
        } else {
            int remaining;
            if (bindAd < 16) {
                // Tier 8 to 15 passes when one request is at most 5000 and the new total stays
                // within 20000. For example, a total of 18000 plus 3000 gives 21000, so it is
                // refused and 2000 remains, shown as 20.0.
                if (i <= 5000
                        && confirmButton + i <= 20000) {
                    return false;
                }
                // The remainder is clamped at zero for totals already above the cap.
                remaining = 20000 - confirmButton;
                if (remaining < 0) {
                    remaining = 0;
                }
                string = HexDecryptUtils.decrypt(new byte[]{}, 156) + (remaining / 100.0f)
                        + HexDecryptUtils.decrypt(new byte[]{}, 180);
            } else if (bindAd >= 18) {
                return false;
            } else {
                // Tier 16 to 17 uses caps of 10000 per request and 40000 in total; a total of
                // 39500 with a request of 1000 is refused, leaving 500, shown as 5.0.
                if (i <= 10000
                        && confirmButton + i <= 40000) {
                    return false;
                }
                remaining = 40000 - confirmButton;
                if (remaining < 0) {
                    remaining = 0;
                }
                string = HexDecryptUtils.decrypt(new byte[]{}, 64) + (remaining / 100.0f)
                        + Base64DecryptUtils.decrypt(new byte[]{}, 75);
            }
        }

        bindAd(string);


        return true;
    }

    public final void bindAd(String s) {
        // Posts to the SDK handler so the dialog is built and shown on that handler's thread
        // rather than the caller's.
        Sdk.getBindAd().post(new Runnable() {
            @Override
            public void run() {
                Dialog mDialog;
                Context context = AppHolder.getInstance().getContext();
                mDialog = new Dialog(context, R.style.fyx);
                mDialog.setCancelable(true);
                // Back closes the dialog, but a touch outside does not.
                mDialog.setCanceledOnTouchOutside(false);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setBackgroundDrawable(null);
                    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                    if (layoutParams != null) {
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    dialogWindow.setAttributes(layoutParams);
                }

                LayoutInflater layoutInflater = LayoutInflater.from(AppHolder.getInstance().getContext());
                LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.yh_, null);
                TextView tf = layout.findViewById(R.id.tv_content);
                TextView tff = layout.findViewById(R.id.tv_OK);
                int width = DeviceUtils.getScreenWidth(AppHolder.getInstance().getContext());

                // Content width is four fifths of the screen, so 1080 pixels gives 864.
                mDialog.setContentView(layout, new LinearLayout.LayoutParams(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
                tff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.cancel();
                    }
                });
                tf.setText(s);
                mDialog.show();
            }
        });
    }
}
