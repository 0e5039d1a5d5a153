/*
 * Lists the views a reward-video template layout exposes so the renderer can fill them without
 * knowing the layout. These are the page containers, app info, the download and skip controls, and
 * the video, progress and volume views.
 */
package sdkcore.module.common.base.impl.render.layout.page;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ad.template.video.TemplateVideoView;
import adsdk.core.internal.common.base.ad.template.view.EmptyHolder;

/**
 * The views of a reward-video template that the renderer fills.
 */
public interface LayoutKeyGuard {
    ViewGroup getMainPageView();

    ViewGroup getBottomContentView();

    FrameLayout getImageVideoContainer();

    /**
     * A ViewFlipper, so the icon slot can hold several child views and flip between them.
     */
    ViewFlipper getAppIconView();

    /**
     * The radius the renderer rounds the app icon with; its unit is whatever the implementer
     * returns.
     */
    int getAppIconRoundingRadius();

    MimoTemplateAppInfoView getAppInfoView();

    MimoTemplateFiveElementsView getFiveElementsView();

    TextView getDownloadView();

    HandGuideBtn getHandGuideView();

    TextView getDspView();

    MimoTemplateMarkView getMarkView();

    TextView getSummaryView();

    ProgressBar getVideoProgressView();

    TextView getBrandView();

    EmptyHolder getEndPageView();

    RewardSkipCountDownView getSkipCountDownView();

    ImageView getVolumeBtnView();

    MimoTemplateScoreView getScoreView();

    RelativeLayout getAnimView();

    EventRecordRelativeLayout getAdContainer();

    TemplateVideoView getVideoView();

    /**
     * Lets the renderer ask the host to switch orientation for the template.
     */
    void setScreenOrientation(int orientation);
}
