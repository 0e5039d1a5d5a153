package sdk.ad.core.web.base.util;

import app.links.LinkOpener;

public class CacheConfig {
    /** A page gets the JavaScript bridge only when its address is a trusted one. */
    public static boolean isAllowed(String url) {
        return url != null && LinkOpener.isTrustedUrl(url);
    }
}
