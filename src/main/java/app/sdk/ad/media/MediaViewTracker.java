package app.sdk.ad.media;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Keeps the media views that ads put on screen. */
public class MediaViewTracker {
    public static final List<WeakReference<View>> VIEWS = new ArrayList<>();

    public static synchronized void register(View view) {
        VIEWS.add(new WeakReference<>(view));
    }
}
