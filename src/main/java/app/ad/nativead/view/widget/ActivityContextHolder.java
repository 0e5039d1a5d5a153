/*
 * Contract for an ad view: bind an ad, take clicks, report closing, cancel.
 */
package app.ad.nativead.view.widget;

import app.ad.nativead.view.DefaultAdView;

public interface ActivityContextHolder {
    void onClick();

    void setOnCloseListener(AdEvent2 onCloseListener);

    void bindAd(DefaultAdView ad);

    void cancel();
}
