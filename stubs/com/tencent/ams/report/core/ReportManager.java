/* Stand-in for Tencent's report SDK: it only builds the report URL for a package. */
package com.tencent.ams.report.core;

import android.content.Context;
import android.net.Uri;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    private volatile String url;

    public static ReportManager getInstance() { return INSTANCE; }

    public void init(Context context, String url) { this.url = url; }

    public String buildUrl(String pkg) {
        return url == null ? null : Uri.parse(url).buildUpon().appendQueryParameter("pkg", pkg).build().toString();
    }
}
