/*
 * Looks up agreement document addresses in the SdkConfig singleton, logs each through Logger4 and
 * has SdkConfig open it from the given activity. The one shared instance keeps no state, so every
 * answer comes from SdkConfig at the time of the call.
 */
package core.base.agreement.agreement.core;

import android.app.Activity;

import core.base.agreement.agreement.config.SdkConfig;
import core.base.agreement.util.log.Logger4;

/** Opens the agreement documents in the in-app browser and tells the agreement code the screen works by. */
public final class Navigator {
    private static final Navigator INSTANCE = new Navigator();

    private Navigator() {
    }

    public static Navigator getInstance() {
        return INSTANCE;
    }

    public void openPrivacy(Activity activity, int companyIndex) {
        // Privacy and user-agreement addresses are chosen by a document key together with the
        // company index.
        open(activity, SdkConfig.instance().getDocument("privacy", companyIndex));
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        open(activity, SdkConfig.instance().getDocument("userAgreement", companyIndex));
    }

    public void openChildPolicy(Activity activity, int companyIndex) {
        open(activity, SdkConfig.instance().getChildPolicy());
    }

    private void open(Activity activity, String url) {
        // The address is logged before SdkConfig opens it, so the log line appears even when
        // opening fails.
        Logger4.bindAd("Navigator", "open " + url);
        SdkConfig.instance().open(activity, url);
    }

    /** -1 when the config names none. */
    public int getAgreementCode() {
        return SdkConfig.instance().getAgreementCode();
    }
}
