/*
 * Keeps a process-wide table of boolean flags keyed by string, which other code sets, clears and
 * reads. All three public methods are static and synchronized on the class, so threads take turns
 * reading and writing the shared map. Each method first offers its arguments to the PatchProxy
 * hook and returns early if a patch handles the call. Reading a flag also records a numeric
 * tracking event, so checkFlag has a side effect even when the key is absent.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

public class PayFlagStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String flagKey = HexDecryptUtils.decrypt(new byte[]{}, 224);
    private static boolean initialized = false;
    /**
     * Holds true after setFlag and false after clearFlag; a key that was never set has no entry at
     * all.
     */
    private static Map<String, Boolean> flagMap = new HashMap();

    private PayFlagStore() {
    }

    public static synchronized boolean checkFlag(boolean z, String str) {
        PatchProxyResult intercept = PatchProxy.proxy(new Object[]{new Byte((byte) (z ? 1 : 0)), str}, (Object) null, changeQuickRedirect, true, 1089, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        if (intercept.isSupported) {
            return ((Boolean) intercept.result).booleanValue();
        }
        // The boolean argument only selects which tracking event is sent, 2094 with an event type
        // or 2092 without one; it has no effect on the returned value.
        if (z) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2094).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 50)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2092).build());
        }
        Boolean bool = flagMap.get(str);
        // A key that was never set or cleared reads as false, so callers cannot tell an unknown
        // key from a cleared one.
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    public static synchronized void clearFlag(String str) {
        if (PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flagMap.put(str, false);
    }

    public static synchronized void setFlag(String str) {
        if (PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flagMap.put(str, true);
    }
}
