package ads.core.mediation.common;

import android.view.View;

import ads.core.common.util.log.Logger4;
import ads.core.mediation.track.mediation.ImpressionTracker;

/**
 * A splash request as the splash manager sees it; report() logs events of a splash opened without one.
 */
public interface AdBinding {
    enum EventType { CLOSE, ERROR, SHOW, IMPRESSION, CLICK }

    String getAppId();

    View getAdView();

    void bindView();

    void onShow();

    void onImpression();

    void onClick();

    void onDismiss();

    void onError(String step, String reason, String code, String message);

    static void report(String tag, EventType type, String appId) {
        Logger4.log(tag, type + " " + appId);
        ImpressionTracker.report(type.name(), appId);
    }
}
