package ad.nativead.manager.base;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Where an embedded native ad goes: the host screen and the container in it.
 */
public class HttpHelper {
    public final Activity activity;
    public final ViewGroup container;

    public HttpHelper(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }
}
