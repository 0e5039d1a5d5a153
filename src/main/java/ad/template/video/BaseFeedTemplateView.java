/*
 * Abstract base for feed template ads: each subclass supplies its inflated child views through the
 * abstract getters, and the base class works on whatever those getters return. After inflation,
 * the base calls initViews and then, on API 21 and above, clips the app icon flipper to a rounded
 * outline. setScreenOrientation stores the orientation and reshapes the video background view to
 * fill the height in landscape or the width otherwise.
 */
package ad.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adsdk.core.internal.common.base.ad.template.view.EmptyHolder;
import sdk.util.DownloadTask;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

public abstract class BaseFeedTemplateView extends EventRecordRelativeLayout implements EmptyHolder {
    /**
     * Holds the last value given to setScreenOrientation and is 0 until that is called; only
     * Configuration.ORIENTATION_LANDSCAPE changes the background layout.
     */
    public int orientation;

    public BaseFeedTemplateView(Context context) {
        super(context);
    }

    public BaseFeedTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFeedTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public abstract ViewGroup getContentInfoView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    /**
     * 初始化视图，由子类实现
     */
    public abstract void initViews();

    @Override
    public void onFinishInflate() {
        // initViews must run before applyAppIconOutline so that getAppIconView can return the
        // inflated view; otherwise the null check skips the rounding. setOutlineProvider and
        // setClipToOutline only exist from Lollipop on, hence the version check.
        super.onFinishInflate();
        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconOutline();
        }
    }

    /**
     * 设置app图标圆角
     */
    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new DownloadTask(getAppIconRoundingRadius()));
            // Without clipping, the outline would only shape shadows and the icon corners would
            // stay square.
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public int getAppIconRoundingRadius() {
        // The 15.3 dp radius is converted to pixels for the current density, so at density 2.0 it
        // comes to about 31 px.
        return DeviceUtils.dp2px(getContext(), 15.3f);
    }

    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
        ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            ViewGroup.LayoutParams layoutParams = videoBackgroundView.getLayoutParams();
            // Landscape makes the background fill the height with its own width; portrait,
            // undefined and any other value make it fill the width with its own height.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Setting the params again requests a new layout; changing the fields alone would not.
            videoBackgroundView.setLayoutParams(layoutParams);
        }
    }

    public int getOrientation() {
        return orientation;
    }
}
