/*
 * Abstract base for reward-video ad layouts built on TemplateAdLayout, whose subclasses provide
 * the page, button, progress and info views through abstract getters. setScreenOrientation first
 * runs the superclass handling and then resizes three groups of views: the bottom content card,
 * the container holding the five-elements row, and the volume and skip buttons. Portrait and
 * landscape each get their own dp sizes, and the card also gets its own background. The hand-guide
 * view is absent by default.
 */
package ad.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import java.util.Arrays;
import java.util.List;

import adsdk.core.internal.common.base.ad.template.view.EmptyHolder;
import adsdk.core.base.common.internal.utils.ResourceIds;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

/**
 * 场景：激励视频广告
 */
public abstract class BaseRewardLayout extends TemplateAdLayout {

    public BaseRewardLayout(Context context) {
        super(context);
    }

    public BaseRewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRewardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract ViewGroup getMainPageView();

    public abstract ViewGroup getBottomContentView();

    public abstract EmptyHolder getEndPageView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    public abstract ImageView getVolumeBtnView();

    public abstract FrameLayout getImageVideoContainer();

    public abstract TextView getSummaryView();

    public abstract TextView getDownloadView();

    public abstract MimoTemplateAppInfoView getAppInfoView();

    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    public abstract MimoTemplateScoreView getScoreView();

    public abstract MimoTemplateMarkView getMarkView();

    public abstract TextView getBrandView();

    public abstract TextView getDspView();

    public abstract ViewFlipper getAppIconView();

    public abstract RelativeLayout getAnimView();

    public abstract ProgressBar getVideoProgressView();

    @Override
    public HandGuideBtn getHandGuideView() {
        // Returns null, so this layout has no hand-guide view unless a subclass overrides the
        // method.
        return null;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        super.setScreenOrientation(orientation);
        ViewGroup mBottomContentView = getBottomContentView();
        if (mBottomContentView != null) {
            // The cast assumes the card sits in a RelativeLayout. When no params exist yet, it
            // starts from full width and wrap height before the width is overridden below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomContentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Context context = getContext();
            Drawable mBottomBackground;
            // Only ORIENTATION_PORTRAIT takes this branch; landscape and any other value use the
            // landscape sizes.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The card spans the screen minus a 14.5 dp inset on each side. For example, on a
                // 1080 px wide screen at density 3.0, that is about 43 px per side, which leaves
                // roughly 993 px.
                layoutParams.width = DeviceUtils.getScreenWidth(context) - DeviceUtils.dp2px(getContext(), 14.5f) * 2;
                layoutParams.bottomMargin = DeviceUtils.dp2px(getContext(), 50.9f);
                // Each orientation loads a different background drawable, resolving its resource
                // id through ResourceIds from a string key.
                mBottomBackground = getResources().getDrawable(ResourceIds.getDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 52)));
            } else {
                // Landscape uses a fixed 436.4 dp width whatever the screen width, and sits closer
                // to the bottom edge.
                layoutParams.width = DeviceUtils.dp2px(context, 436.4f);
                layoutParams.bottomMargin = DeviceUtils.dp2px(getContext(), 16.7f);
                mBottomBackground = getResources().getDrawable(ResourceIds.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 14)));
            }
            mBottomContentView.setLayoutParams(layoutParams);
            // The background is replaced on every call, so switching orientation also swaps the
            // card's drawable.
            mBottomContentView.setBackground(mBottomBackground);
        }

        // The margins go on the parent of the five-elements view, not the view itself. That
        // parent's params must be RelativeLayout params for the cast to hold.
        LinearLayout mFiveElementsView = getFiveElementsView();
        if (mFiveElementsView != null) {
            ViewGroup parent = (ViewGroup) mFiveElementsView.getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int rightMargin;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait uses a 41.45 dp tall row with 14.5 dp side margins, matching the bottom
                // card's inset; landscape uses 29.1 dp and 21.8 dp.
                layoutParams.height = DeviceUtils.dp2px(getContext(), 41.45f);
                layoutParams.leftMargin = DeviceUtils.dp2px(getContext(), 14.5f);
                rightMargin = DeviceUtils.dp2px(getContext(), 14.5f);
            } else {
                layoutParams.height = DeviceUtils.dp2px(getContext(), 29.1f);
                layoutParams.leftMargin = DeviceUtils.dp2px(getContext(), 21.8f);
                rightMargin = DeviceUtils.dp2px(getContext(), 21.8f);
            }
            layoutParams.rightMargin = rightMargin;
            parent.setLayoutParams(layoutParams);
        }

        // The volume and skip views share one top-margin rule. Arrays.asList accepts null entries,
        // which the loop skips.
        List<View> modifyViews = Arrays.asList(
                getVolumeBtnView(),
                getSkipCountDownView()
        );
        for (int i = 0; i < modifyViews.size(); i++) {
            View view = modifyViews.get(i);
            if (view != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                Context context = getContext();
                // Only topMargin changes, so any rules or other margins already on the view are
                // kept: 29.8 dp in portrait, otherwise 21.8 dp.
                layoutParams.topMargin = orientation == Configuration.ORIENTATION_PORTRAIT ? DeviceUtils.dp2px(context, 29.8f) : DeviceUtils.dp2px(context, 21.8f);
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
