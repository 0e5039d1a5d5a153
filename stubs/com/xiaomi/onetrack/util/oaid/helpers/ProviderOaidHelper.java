/*
 * Stand-in for the vendor OAID content provider. None is present here.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

public class ProviderOaidHelper {
    public String getOaid(Context context) {
        return "";
    }
}
