/*
 * Click handler that SdkDialogController attaches to the connect-failed dialog's cancel button. It
 * records tracking event 2206 and builds an intent. The intent's action is a decoded constant, and
 * its data URI is HyUtils.hyLinkPrefix followed by the query from getHyLinkQuery. If some activity
 * can handle the intent, it is started in a new task; otherwise a short toast is shown.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public class OpenBrowserClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final SdkDialogController owner;

    public OpenBrowserClickListener(SdkDialogController owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports the click as handled, nothing below runs.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 305, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackNumBean dataInfo = new OneTrackNumBean.Builder().num(2206).build();
        DataCollectFactory.getInstance().trackNum(dataInfo);
        // The URI is plain concatenation; an empty query leaves just the prefix.
        Intent providerIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 26), Uri.parse(new StringBuilder(String.valueOf(HyUtils.hyLinkPrefix)).append(HyUtils.getHyLinkQuery(context)).toString()));
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the start succeed even from a
        // non-activity context.
        providerIntent.addFlags(268435456);
        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // throws when nothing can handle the intent.
        if (providerIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(providerIntent);
        } else {
            Toast.makeText(context, Base64DecryptUtils.decrypt(new byte[]{}, 205), 0).show();
        }
    }
}
