/*
 * Bridges JavaScript in a web view to a TemplateUIController.AdListener. Each annotated method
 * logs a line and forwards its event to the listener, which is fixed at construction; click
 * parameters pass through unchanged.
 */
package sdk.app.core.base.lib.widget;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import sdk.app.core.base.lib.util.Logger3;
import sdkcore.module.common.base.impl.render.bridge.TemplateUIController;

public class LayoutKeyGuard {
    /**
     * Receives every forwarded event and is never replaced after construction.
     */
    public final TemplateUIController.AdListener listener;

    public LayoutKeyGuard(TemplateUIController.AdListener listener) {
        this.listener = listener;
    }

    /**
     * Page script can call this because of the annotation. WebView delivers bridge calls on a
     * background thread, not the main thread, so the listener runs there too.
     */
    @JavascriptInterface
    public void onClick(String params) {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 165),
                Base64DecryptUtils.decrypt(new byte[]{}, 71));
        listener.onClick(params);
    }

    @JavascriptInterface
    public void onClose() {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 20));
        listener.onClose();
    }

    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 59));
        listener.onPrivacy();
    }

    @JavascriptInterface
    public void clickAppPermission() {
        Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 50));
        listener.onPermission();
    }

}
