// Stand-in for androidx RecyclerView (served only as an AAR): a plain ViewGroup for the templates' return type.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {
    public RecyclerView(Context context) {
        super(context);
    }
}
