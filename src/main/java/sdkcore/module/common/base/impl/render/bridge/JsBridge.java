package sdkcore.module.common.base.impl.render.bridge;

import android.webkit.JavascriptInterface;

/**
 * The object an H5 template's script calls; forwards to the template's listener.
 */
public class JsBridge {
    public final TemplateUIController.AdListener listener;

    public JsBridge(TemplateUIController.AdListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onClose() {
        if (listener != null) listener.onClose();
    }

    @JavascriptInterface
    public void onClick(String clickArea) {
        if (listener != null) listener.onClick(clickArea);
    }

    @JavascriptInterface
    public void onPrivacy() {
        if (listener != null) listener.onPrivacy();
    }

    @JavascriptInterface
    public void onPermission() {
        if (listener != null) listener.onPermission();
    }
}
