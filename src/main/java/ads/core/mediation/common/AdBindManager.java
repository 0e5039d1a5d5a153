package ads.core.mediation.common;

import android.view.View;

import ads.core.common.util.log.Logger4;

/**
 * The view a splash ad was bound to, once the splash is over.
 */
public class AdBindManager {
    private static final AdBindManager INSTANCE = new AdBindManager();
    public View lastBound;

    public static AdBindManager instance() {
        return INSTANCE;
    }

    public void onBindSuccess(View view) {
        lastBound = view;
        Logger4.log("AdBindManager", "bound " + view);
    }
}
