/*
 * Lazy singleton holding the JSON object parsed from an app asset. Each getter reads one key with
 * a default, so a missing key or a failed load gives defaults rather than errors. The asset is
 * read only on the first instance() call, using the context from AppContext. If that context is
 * still null, the object stays empty for the life of the process, because the instance is cached.
 * open starts WebViewActivity with a given address.
 */
package core.base.agreement.agreement.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.braratra.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.core.platform.base.context.AppContext;
import core.base.agreement.util.log.Logger4;

/**
 * Agreement screen settings, read once from the asset {@link #ASSET}: orientation, supplier sources, age-rating
 * flag (1-3 picks the tip image), child-policy address, agreement code, document addresses and the age-tip pages.
 */
public final class SdkConfig {
    public static final String ASSET = "g_agreement.json";
    private static SdkConfig instance;
    /**
     * Starts empty so the getters still work when loading fails.
     */
    private JSONObject config = new JSONObject();

    private SdkConfig() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return;
        }
        try (InputStream in = context.getAssets().open(ASSET)) {
            // available() is taken as the asset's whole size, and a single read fills the buffer.
            byte[] buf = new byte[in.available()];
            int n = in.read(buf);
            // Math.max guards against a -1 from read. An empty asset gives no text, which
            // JSONObject rejects, so the catch keeps the empty config.
            config = new JSONObject(new String(buf, 0, Math.max(n, 0), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger4.bindAd("Config", "no agreement config: " + e);
        }
    }

    /**
     * synchronized, so concurrent first calls build the instance and read the asset only once.
     */
    public static synchronized SdkConfig instance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public void init(Activity activity) {
        Logger4.bindAd("Config", "agreement screen " + activity.getClass().getSimpleName() + " flag " + getFlag());
    }

    public int getOrientation() {
        // The default SCREEN_ORIENTATION_UNSPECIFIED leaves the choice to the system.
        return config.optInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public String[] getSources() {
        JSONArray a = config.optJSONArray("sources");
        if (a == null) {
            // A missing or non-array "sources" gives an empty array, never null, and optString
            // turns items that are not strings into text.
            return new String[0];
        }
        String[] out = new String[a.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = a.optString(i);
        }
        return out;
    }

    public int getFlag() {
        return config.optInt("flag", 0);
    }

    public String getChildPolicy() {
        return config.optString("childPolicy", "");
    }

    public int getAgreementCode() {
        // -1 is returned when the key is absent.
        return config.optInt("agreementCode", -1);
    }

    /** Address of a document ("privacy", "userAgreement") for the given supplier, or the first one. */
    public String getDocument(String name, int companyIndex) {
        JSONArray a = config.optJSONArray(name);
        if (a == null || a.length() == 0) {
            return "";
        }
        // Out-of-range indexes fall back to the first entry. With two addresses, index 1 picks the
        // second, while 5 or -1 picks the first.
        return a.optString(companyIndex >= 0 && companyIndex < a.length() ? companyIndex : 0);
    }

    public String getAdSlot(Activity activity, int flag) {
        JSONObject slots = config.optJSONObject("ageTips");
        // The flag is used as a text key, so flag 2 reads ageTips["2"]. A missing object or key
        // gives "".
        return slots == null ? "" : slots.optString(String.valueOf(flag), "");
    }

    public void open(Activity activity, String url) {
        // A null or empty address starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        // under the same hidden key WebViewActivity reads its url from
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 13), url);
        activity.startActivity(intent);
    }
}
