/*
 * Stand-in for androidx.fragment's FragmentActivity (served only as an AAR): a plain Activity base.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
