package sdk.ads.core.common.base.utils.device;

import com.xiaomi.onetrack.util.SystemPropertyUtil;

/** Reads system properties (android.os.SystemProperties, a hidden class, reached by reflection). */
public final class AdEvent2 {
    private AdEvent2() {
    }

    public static String bindAd(String key, String def) {
        return SystemPropertyUtil.get(key, def);
    }

    /** null when the property is unset */
    public static String getProperty(String key) {
        String value = bindAd(key, "");
        return value == null || value.isEmpty() ? null : value;
    }
}
