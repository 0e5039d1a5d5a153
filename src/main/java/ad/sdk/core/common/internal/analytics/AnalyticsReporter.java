/*
 * Builds ad analytics actions and sends them to a tracker. The constructor keeps the application
 * context, the shared Analytics instance and a key. createAdAction names an action after the
 * event, tying it to traceId when that is non-empty. It then adds common device and app
 * parameters, optional touch values and an optional extra string. track hands the finished action
 * to the tracker selected by that key. Parameter names come from decrypt calls made at each use.
 */
package ad.sdk.core.common.internal.analytics;

import android.content.Context;
import android.text.TextUtils;

import ad.sdk.core.common.internal.util.app.AppInfoUtils;
import ad.sdk.core.common.internal.util.device.DeviceUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

public class AnalyticsReporter {
  public Analytics bindAd;

  public Context cancelListener;

  public String confirmButton;

  public String appVersion;

  public AnalyticsReporter(Context context, String key) {
    // Only the application context is kept, so a passed activity is not retained.
    this.cancelListener = context.getApplicationContext();
    this.bindAd = Analytics.getInstance(context);
    // Key that selects the tracker in track.
    this.confirmButton = key;
  }

  /** Adds the parameters shared by every reported action, chaining on each returned action. */
  public void addCommonParams(Action adAction) {
    String packageName = this.cancelListener.getPackageName();
    String deviceId = DeviceUtils.flushed(this.cancelListener);

    adAction = adAction.addParam(Base64DecryptUtils.decrypt(new byte[0], 0xca), deviceId)
        .addParam(HexDecryptUtils.decrypt(new byte[0], 0x87), packageName);
    int appVersionCode = AppInfoUtils.getVersionCode(this.cancelListener);
    adAction = adAction.addParam(HexDecryptUtils.decrypt(new byte[0], 0xc3), appVersionCode);
    String uniqueId = AppInfoUtils.getUniqueId(this.cancelListener);
    adAction = adAction.addParam(Base64DecryptUtils.decrypt(new byte[0], 0xef), uniqueId);
    long currentTimeMillis = System.currentTimeMillis();
    // The timestamp records when the action is built, not when track later sends it.
    adAction.addParam(Base64DecryptUtils.decrypt(new byte[0], 0x91), currentTimeMillis);
  }

  public AdAction createAdAction(String traceId, AdEvent adEvent, AdEvent2 adEvent2,
      String extra) {
    AdAction adAction;
    // A null or empty traceId builds the action without a trace id.
    if (TextUtils.isEmpty(traceId)) {
      adAction = Actions.newAdAction(adEvent.name());
    } else {
      adAction = Actions.newAdAction(traceId, adEvent.name());
    }
    // Common parameters go on before any touch values.
    addCommonParams(adAction);
    // A null adEvent2 skips all six touch and size parameters.
    if (null != adEvent2) {
      int i = adEvent2.downX;
      adAction.addParam(Base64DecryptUtils.decrypt(new byte[0], 0x39), i);
      i = adEvent2.downY;
      adAction.addParam(Base64DecryptUtils.decrypt(new byte[0], 0xFF), i);
      i = adEvent2.upX;
      adAction.addParam(HexDecryptUtils.decrypt(new byte[0], 0xF7), i);
      i = adEvent2.upY;
      adAction.addParam(HexDecryptUtils.decrypt(new byte[0], 0xB4), i);
      i = adEvent2.width;
      adAction.addParam(Base64DecryptUtils.decrypt(new byte[0], 0xC2), i);
      i = adEvent2.height;
      adAction.addParam(Base64DecryptUtils.decrypt(new byte[0], 0xBA), i);
    }

    // The event name is written again as a parameter, besides naming the action.
    String event = adEvent.name();
    adAction.addParam(Base64DecryptUtils.decrypt(new byte[0], 0xBB), event);
    // A null or empty extra adds no parameter.
    if (!TextUtils.isEmpty(extra)) {
      adAction.addParam(HexDecryptUtils.decrypt(new byte[0], 0x2e), extra);
    }
    return adAction;
  }

  /**
   * Looks up the tracker by the constructor key on every call and sends the action under a fixed
   * decrypted name.
   */
  public void track(AdAction adAction) {
    this.bindAd.getTracker(this.confirmButton)
        .track(HexDecryptUtils.decrypt(new byte[0], 0x2A), adAction);
  }
}
