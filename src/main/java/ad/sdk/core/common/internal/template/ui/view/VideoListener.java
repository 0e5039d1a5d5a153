/*
 * Callbacks for video playback state, video clicks, and view clicks or shows that may carry a
 * source string.
 */
package ad.sdk.core.common.internal.template.ui.view;

import android.view.View;

public interface VideoListener {
  void onVideoStart();

  void onVideoPause();

  void onVideoResume();

  void onVideoEnd();

  void onVideoClick();

  void onClick(View v);

  void onClick(View v, String source);

  void onShow(View v, String source);
}
