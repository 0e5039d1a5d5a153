package app.ad.nativead.view.widget;

import app.ad.core.NativeAd;

public interface ActivityContextHolder {
    void onClick();

    void setOnCloseListener(AdEvent2 onCloseListener);

    void bindAd(NativeAd ad);

    void cancel();
}
