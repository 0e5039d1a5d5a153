/*
 * Accessors through which template ad code reaches the views of one layout. These cover its root
 * group and ad container, image and video areas, app information views, text labels and control
 * buttons. An icon rounding radius and a setter for screen orientation are also exposed. No
 * behaviour is defined here, and implementations decide which views exist.
 */
package ad.sdk.core.common.internal.template.ui.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ad.template.view.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface EmptyHolder {

  ViewGroup get();

  ImageView getImageView();

  FrameLayout getImageVideoContainer();

  TemplateVideoView getVideoView();

  ImageView getVideoBackgroundView();

  ProgressBar getVideoProgressView();

  TextView getDownloadView();

  /**
   * Takes an int orientation whose meaning is left to implementations.
   */
  void setScreenOrientation(int orientation);

  MimoTemplateScoreView getScoreView();

  TextView getSummaryView();

  ViewFlipper getAppIconView();

  EventRecordRelativeLayout getAdContainer();

  ViewGroup getBottomContentView();
  
  MimoTemplateAppInfoView getAppInfoView();

  MimoTemplateMarkView getMarkView();

  MimoTemplateFiveElementsView getFiveElementsView();

  ImageView getCloseBtnView();

  InterstitialSkipCountDownView getSkipCountDownView();

  TextView getBrandView();

  TextView getDspView();

  /**
   * Radius applied when rounding the app icon, in units the implementation chooses.
   */
  int getAppIconRoundingRadius();

  ImageView getVolumeBtnView();
}
