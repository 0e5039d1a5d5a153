/*
 * Receives init-process callbacks and only logs: the splash-end callback does nothing, and
 * finishInitProcess writes one debug line, ignoring the permission list and count it is given.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.List;

public class InitProcessLogger implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiOauthProvider provider;

    public InitProcessLogger(MiOauthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onMiSplashEnd() {
    }

    @Override
    public void finishInitProcess(List<String> permissions, int permissionCount) {
        // The count is boxed to fit the Object array; when the proxy answers with isSupported, no
        // log line is written.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permissions, Integer.valueOf(permissionCount)}, this, changeQuickRedirect, false, 240, new
                Class[]{List.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 224));
    }
}
