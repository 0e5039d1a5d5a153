package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.SystemPropertyUtil;

/**
 * Which ROM the device runs, from the system properties each vendor sets.
 */
public final class OSUtils {
    private static ROM rom;

    private OSUtils() {
    }

    public enum ROM {
        MIUI("ro.miui.ui.version.name"),
        EMUI("ro.build.version.emui"),
        Flyme("ro.flyme.version.id"),
        ColorOS("ro.build.version.opporom"),
        FuntouchOS("ro.vivo.os.version"),
        Other(null);

        private final String property;
        private String version;
        private int baseVersion = -1;

        ROM(String property) {
            this.property = property;
        }

        public String getVersion() {
            return version;
        }

        public int getBaseVersion() {
            return baseVersion;
        }
    }

    public static synchronized ROM getRom() {
        if (rom == null) {
            rom = ROM.Other;
            for (ROM r : ROM.values()) {
                String v = r.property == null ? null : property(r.property);
                if (!TextUtils.isEmpty(v)) {
                    r.version = v;
                    String digits = v.replaceAll("^\\D*(\\d+).*$", "$1");
                    r.baseVersion = digits.matches("\\d+") ? Integer.parseInt(digits) : -1;
                    rom = r;
                    break;
                }
            }
            if (rom == ROM.Other) {
                rom.version = Build.DISPLAY;
            }
        }
        return rom;
    }

    private static String property(String key) {
        return SystemPropertyUtil.get(key, null);
    }
}
