package sdk.ads.core.common.base.utils.device;

import java.lang.reflect.Method;

/** Reads system properties (android.os.SystemProperties, a hidden class, reached by reflection). */
public final class AdEvent2 {
    private AdEvent2() {
    }

    public static String bindAd(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    /** null when the property is unset */
    public static String getProperty(String key) {
        String value = bindAd(key, "");
        return value == null || value.isEmpty() ? null : value;
    }
}
