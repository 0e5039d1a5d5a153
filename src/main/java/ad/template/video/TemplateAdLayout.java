/*
 * Abstract base for template ad pages: after inflation a subclass's initViews binds its child
 * views, and then, on Lollipop and later, the app icon view is clipped to an outline. Subclasses
 * supply each page element through the abstract LayoutKeyGuard getters. The base class supplies
 * the ad container (the layout itself), the icon rounding radius, and a video view that is created
 * on first use and placed into the image/video container. The screen orientation is only stored
 * here, through setScreenOrientation, and is read back with getOrientation.
 */
package ad.template.video;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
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

import adsdk.core.internal.common.base.ad.template.view.EmptyHolder;
import sdkcore.module.common.base.impl.render.layout.page.LayoutKeyGuard;
import sdk.ads.core.common.base.utils.device.DeviceUtils;
import sdk.util.DownloadTask;

public abstract class TemplateAdLayout extends EventRecordRelativeLayout
        implements LayoutKeyGuard {
    /**
     * Null until the first getVideoView call, which creates it; later calls reuse it.
     */
    public TemplateVideoView videoView;
    /**
     * Last value passed to setScreenOrientation; 0 until then.
     */
    public int orientation;

    public TemplateAdLayout(Context context) {
        super(context);
    }

    public TemplateAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs before the outline step, so any child lookups done in initViews are in place when
        // setupAppIconOutline asks for the icon view.
        initViews();

        // setOutlineProvider and setClipToOutline exist only from API 21, so older devices keep
        // the unclipped icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupAppIconOutline();
        }
    }

    public abstract void initViews();

    /**
     * Does nothing when the subclass returns no icon view. Otherwise the icon is clipped to the
     * outline that DownloadTask provides for the radius from getAppIconRoundingRadius.
     */
    public void setupAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new DownloadTask(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public int getAppIconRoundingRadius() {
        // Converts 13.1 dp to pixels for the current density. At density 3, for example, 13.1 × 3
        // = 39.3, so about 39 px.
        return DeviceUtils.dp2px(getContext(), 13.1f);
    }

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract EmptyHolder getEndPageView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The layout itself serves as the ad container, so callers get the whole page.
        return this;
    }

    @Override
    public TemplateVideoView getVideoView() {
        // The first call builds the view and, if the subclass has an image/video container,
        // empties that container and adds the video filling it, centered. Later calls return the
        // same instance and leave the container alone. With no container, the view is still
        // created but never attached.
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            FrameLayout imageVideoContainer = getImageVideoContainer();
            if (imageVideoContainer != null) {
                imageVideoContainer.removeAllViews();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, Gravity.CENTER);
                imageVideoContainer.addView(videoView, lp);
            }
        }
        return videoView;
    }

    @Override
    public void setScreenOrientation(int postOrientation) {
        // Only stored. Nothing in this class reacts to it, and getOrientation returns it
        // unchanged.
        orientation = postOrientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
