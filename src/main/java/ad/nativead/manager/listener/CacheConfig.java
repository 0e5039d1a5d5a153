package ad.nativead.manager.listener;

import android.text.TextUtils;

import com.app.analytics.EventReporter;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.timing.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ad.nativead.listener.listener.manager.EventBridge;
import ad.nativead.listener.manager.base.BaseTracker;
import ads.core.common.util.log.Logger4;

public class CacheConfig extends BaseTracker {
  public static final CacheConfig INSTANCE = new CacheConfig();

  public int bindAd = 0;

  public long confirmButton = 0L;

  public int progressText = 0;

  public int flushed = 0;

  // Timestamps of the most recent recorded events (at most 9)
  public ArrayList<Long> messageView = new ArrayList<>();

  public int MAX_RETRIES = 0;

  public int appVersion = 0;

  // Ring of the last 16 results: 2 from recordEvent, 1 from handleAction
  public final int[] cancelListener = new int[16];

  public static CacheConfig getAppContext() {
    return INSTANCE;
  }

  public void refreshState() {
    switch (progressText) {
      case 20:
        this.logEvent(Base64DecryptUtils.decrypt(new byte[] {}, 17));
        break;
      case 30:
        this.logEvent(HexDecryptUtils.decrypt(new byte[] {}, 223));
        break;
      case 40:
        this.logEvent(Base64DecryptUtils.decrypt(new byte[] {}, 9));
        break;
      case 50:
        this.logEvent(Base64DecryptUtils.decrypt(new byte[] {}, 208));
        break;
    }
    switch (flushed) {
      case 10:
        this.logEvent(Base64DecryptUtils.decrypt(new byte[] {}, 97));
        break;
      case 20:
        this.logEvent(Base64DecryptUtils.decrypt(new byte[] {}, 160));
        break;
      case 30:
        this.logEvent(Base64DecryptUtils.decrypt(new byte[] {}, 184));
        break;
    }
  }

  public final boolean isAllowed(String str) {
    if (TextUtils.isEmpty(str)) {
      return false;
    }
    String lowerCase = str.toLowerCase();
    return !lowerCase.contains(Base64DecryptUtils.decrypt(new byte[] {}, 97))
        && !lowerCase.contains(HexDecryptUtils.decrypt(new byte[] {}, 93))
        && !lowerCase.contains(HexDecryptUtils.decrypt(new byte[] {}, 135));
  }

  public final void notifyBlocked() {
    this.logEvent(Base64DecryptUtils.decrypt(new byte[] {}, 177));
    Logger4.logEvent(
        Base64DecryptUtils.decrypt(new byte[] {}, 11),
        HexDecryptUtils.decrypt(new byte[] {}, 176));
  }

  public void trackRequest(String str) {
    if (!this.isAllowed(str)) {
      return;
    }
    Logger4.logWarn(
        Base64DecryptUtils.decrypt(new byte[] {}, 40),
        HexDecryptUtils.decrypt(new byte[] {}, 179)
            + bindAd
            + Base64DecryptUtils.decrypt(new byte[] {}, 234)
            + confirmButton);
    long now = TimeUtils.now() - confirmButton;
    if (now > 60000 || now < 0) {
      confirmButton = TimeUtils.now();
      bindAd = 0;
    }
    bindAd++;
    if (bindAd > 100) {
      confirmButton = TimeUtils.now();
      bindAd = 0;
      resetAndReport();
    }
  }

  public void logEvent(String event) {
    dispatch(event, null);
  }

  public void logEventWithParams(Map<String, String> params) {
    dispatch(Base64DecryptUtils.decrypt(new byte[] {}, 197), params);
    Logger4.logEvent(
        HexDecryptUtils.decrypt(new byte[] {}, 185),
        Base64DecryptUtils.decrypt(new byte[] {}, 135));
  }

  public void recordEvent(String eventName) {
    progressText++;
    if (eventName.equals(HexDecryptUtils.decrypt(new byte[] {}, 198))) {
      flushed++;
    }
    if (messageView.size() < 9) {
      messageView.add(TimeUtils.now());
    } else {
      if (messageView.size() == 9) {
        if (TimeUtils.now() - messageView.get(0) <= 180) {
          messageView.clear();
          logEvent(HexDecryptUtils.decrypt(new byte[] {}, 159));
        } else {
          messageView.remove(0);
          messageView.add(TimeUtils.now());
        }
      }
    }
    refreshState();
    if (!isAllowed(eventName)) {
      return;
    }
    synchronized (cancelListener) {
      Logger4.logWarn(
          HexDecryptUtils.decrypt(new byte[] {}, 242),
          Base64DecryptUtils.decrypt(new byte[] {}, 28)
              + MAX_RETRIES
              + HexDecryptUtils.decrypt(new byte[] {}, 50)
              + appVersion);
      int index = MAX_RETRIES >= 16 ? ((MAX_RETRIES + 1) % 16) : 0;
      if (cancelListener[index] != 2) {
        appVersion++;
      }
      cancelListener[MAX_RETRIES % 16] = 2;
      MAX_RETRIES++;
      Logger4.logWarn(
          HexDecryptUtils.decrypt(new byte[] {}, 170),
          HexDecryptUtils.decrypt(new byte[] {}, 28)
              + MAX_RETRIES + HexDecryptUtils.decrypt(new byte[] {}, 36)
              + appVersion);
      if (appVersion >= 6) {
        notifyBlocked();
        MAX_RETRIES = 0;
        appVersion = 0;
        Arrays.fill(cancelListener, 0);
      }
    }
  }

  public void dispatch(String event, Map<String, String> params) {
    if (params != null) {
      EventBridge.trackWithParams(event, params);
    } else {
      EventBridge.track(event);
    }
    try {
      Map<String, Object> data = new HashMap<>();
      if (params != null) {
        data.putAll(params);
      }
      EventReporter.reportEvent(event, data);
    } catch (Exception e) {
      // 忽略异常
    }
  }

  public final void resetAndReport() {
    logEvent(HexDecryptUtils.decrypt(new byte[] {}, 202));
    Logger4.logEvent(
        HexDecryptUtils.decrypt(new byte[] {}, 213),
        Base64DecryptUtils.decrypt(new byte[] {}, 187));
  }

  public void handleAction(String event) {
    if (!isAllowed(event)) {
      return;
    }
    synchronized (cancelListener) {
      Logger4.logWarn(
          HexDecryptUtils.decrypt(new byte[] {}, 49),
          HexDecryptUtils.decrypt(
              new byte[] {0x09, 0x66, 0x08, 0x61, 0x15, 0x7a, 0x08, 0x5b, 0x33, 0x5c, 0x2b, 0x0b, 0x2b, 0x0b,
                  0x68, 0x04, 0x6d, 0x0e, 0x65, 0x24, 0x4a, 0x2e, 0x7d, 0x15, 0x7a, 0x0d, 0x4e, 0x21,
                  0x54, 0x3a, 0x4e, 0x3d, 0x1d, 0x20, 0x00},
              100)
              + MAX_RETRIES
              + Base64DecryptUtils.decrypt(new byte[] {}, 63)
              + appVersion);
      int index = MAX_RETRIES >= 16 ? ((MAX_RETRIES + 1) % 16) : 0;
      if (cancelListener[index] == 2) {
        appVersion--;
      }
      cancelListener[MAX_RETRIES % 16] = 1;
      MAX_RETRIES++;
    }
  }
}
