package adlib.sdk.core.ads.base.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view put into an ad container: tells its listener when the container's window is shown (resume) or
 * hidden or left (pause).
 */
public class ConfigValidator extends View {
    public interface OnShownListener {
        void onPause();

        void onResume();
    }

    public OnShownListener listener;

    public ConfigValidator(ViewGroup container) {
        super(container.getContext());
    }

    public void setOnShownListener(OnShownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener == null) {
            return;
        }
        if (visibility == VISIBLE) {
            listener.onResume();
        } else {
            listener.onPause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onPause();
        }
    }
}
