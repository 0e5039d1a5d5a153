package com.xiaomi.onetrack.util;

import java.util.Comparator;

/**
 * Orders device ids: longer ids (IMEI) before shorter ones (MEID), then by text.
 */
public class DeviceIdComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        int la = a == null ? 0 : a.length();
        int lb = b == null ? 0 : b.length();
        if (la != lb) {
            return lb - la;
        }
        return la == 0 ? 0 : a.compareTo(b);
    }
}
