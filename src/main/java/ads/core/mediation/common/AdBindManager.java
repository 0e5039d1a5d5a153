package ads.core.mediation.common;

import android.view.View;

import ads.core.common.util.log.Logger4;

/**
 * Logs the view a splash ad was bound to, once the splash is over.
 */
public class AdBindManager {
    private static final AdBindManager INSTANCE = new AdBindManager();

    public static AdBindManager instance() {
        return INSTANCE;
    }

    public void onBindSuccess(View view) {
        Logger4.log("AdBindManager", "bound " + view);
    }
}
