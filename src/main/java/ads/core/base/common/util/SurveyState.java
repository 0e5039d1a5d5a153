package ads.core.base.common.util;

/**
 * Banner sizing: the preferred banner width and the screen's width, in dp.
 */
public class SurveyState {
    public static final int BANNER_WIDTH_DP = 360;
    public final int screenWidthDp;

    public SurveyState(int screenWidthDp) {
        this.screenWidthDp = screenWidthDp;
    }

    public int bindAd() {
        return BANNER_WIDTH_DP;
    }

    public int getVersion() {
        return screenWidthDp;
    }
}
