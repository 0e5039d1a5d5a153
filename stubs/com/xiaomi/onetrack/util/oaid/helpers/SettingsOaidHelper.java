/*
 * Stand-in for the vendor OAID kept in system settings. None is present here.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

public class SettingsOaidHelper {
    public String getOaid(Context context) {
        return "";
    }
}
