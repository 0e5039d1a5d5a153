/*
 * Supplies an Activity and cancels a view's listener by key.
 */
package ad.nativead.manager.listener;

import android.app.Activity;
import android.view.View;

public interface EmptyHolder {
  Activity getActivity();

  void cancelListener(View view, String key);
}
