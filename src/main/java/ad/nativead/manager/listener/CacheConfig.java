/*
 * Counts ad-related requests and events in one shared instance and reports when counts cross
 * thresholds. trackRequest limits requests per window and reports through resetAndReport.
 * recordEvent counts events, watches bursts among the last nine, reports milestones through
 * refreshState, and marks slots in a 16-slot ring with 2. handleAction marks ring slots with 1.
 * Six slots holding 2 trigger notifyBlocked and clear the ring. Every report reaches dispatch, and
 * only the ring work holds a lock (on recentResults).
 */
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
  /**
   * Shared instance, also returned by getInstance.
   */
  public static final CacheConfig INSTANCE = new CacheConfig();

  public int requestCount = 0;

  /**
   * In TimeUtils.now() units; starting at 0 makes the first request reset the window.
   */
  public long requestWindowStart = 0L;

  /**
   * Never reset, so each milestone in refreshState fires at most once.
   */
  public int eventCount = 0;

  /**
   * Counts only events whose name equals one fixed string.
   */
  public int matchedEventCount = 0;

  // Timestamps of the most recent recorded events (at most 9)
  public ArrayList<Long> recentEventTimes = new ArrayList<>();

  public int resultCount = 0;

  /**
   * Equals the number of ring slots holding 2; recordEvent and handleAction keep it in step.
   */
  public int recordedResultCount = 0;

  // Ring of the last 16 results: 2 from recordEvent, 1 from handleAction
  public final int[] recentResults = new int[16];

  public static CacheConfig getInstance() {
    return INSTANCE;
  }

  /**
   * Matches exact values only, so a report fires on the call that reaches the count.
   */
  public void refreshState() {
    switch (eventCount) {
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
    switch (matchedEventCount) {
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

  /**
   * Returns false for null or empty names, and for names containing any of three fixed substrings,
   * ignoring case.
   */
  public final boolean isAllowed(String name) {
    if (TextUtils.isEmpty(name)) {
      return false;
    }
    String lowerCase = name.toLowerCase();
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

  public void trackRequest(String name) {
    if (!this.isAllowed(name)) {
      return;
    }
    Logger4.logWarn(
        Base64DecryptUtils.decrypt(new byte[] {}, 40),
        HexDecryptUtils.decrypt(new byte[] {}, 179)
            + requestCount
            + Base64DecryptUtils.decrypt(new byte[] {}, 234)
            + requestWindowStart);
    long elapsed = TimeUtils.now() - requestWindowStart;
    // A negative elapsed time, from a clock moving back, also restarts the window.
    if (elapsed > 60000 || elapsed < 0) {
      requestWindowStart = TimeUtils.now();
      requestCount = 0;
    }
    requestCount++;
    // Only the 101st request inside one window reaches this branch; it starts a new window and
    // reports.
    if (requestCount > 100) {
      requestWindowStart = TimeUtils.now();
      requestCount = 0;
      resetAndReport();
    }
  }

  public void logEvent(String event) {
    dispatch(event, null);
  }

  /**
   * The params are sent under one fixed event name.
   */
  public void logEventWithParams(Map<String, String> params) {
    dispatch(Base64DecryptUtils.decrypt(new byte[] {}, 197), params);
    Logger4.logEvent(
        HexDecryptUtils.decrypt(new byte[] {}, 185),
        Base64DecryptUtils.decrypt(new byte[] {}, 135));
  }

  /**
   * eventName must not be null, because equals runs before isAllowed.
   */
  public void recordEvent(String eventName) {
    eventCount++;
    if (eventName.equals(HexDecryptUtils.decrypt(new byte[] {}, 198))) {
      matchedEventCount++;
    }
    // Keeps at most nine timestamps; with nine, oldest 100 and now 250, the gap 150 is within 180,
    // so the list clears and a burst is reported.
    if (recentEventTimes.size() < 9) {
      recentEventTimes.add(TimeUtils.now());
    } else {
      if (recentEventTimes.size() == 9) {
        if (TimeUtils.now() - recentEventTimes.get(0) <= 180) {
          recentEventTimes.clear();
          logEvent(HexDecryptUtils.decrypt(new byte[] {}, 159));
        } else {
          recentEventTimes.remove(0);
          recentEventTimes.add(TimeUtils.now());
        }
      }
    }
    // Milestones are checked even for names that isAllowed rejects.
    refreshState();
    if (!isAllowed(eventName)) {
      return;
    }
    synchronized (recentResults) {
      Logger4.logWarn(
          HexDecryptUtils.decrypt(new byte[] {}, 242),
          Base64DecryptUtils.decrypt(new byte[] {}, 28)
              + resultCount
              + HexDecryptUtils.decrypt(new byte[] {}, 50)
              + recordedResultCount);
      // The ring slot is resultCount mod 16, e.g. 17 gives slot 1.
      int index = resultCount % 16;
      // Counts a slot only when it newly becomes 2.
      if (recentResults[index] != 2) {
        recordedResultCount++;
      }
      recentResults[resultCount % 16] = 2;
      resultCount++;
      Logger4.logWarn(
          HexDecryptUtils.decrypt(new byte[] {}, 170),
          HexDecryptUtils.decrypt(new byte[] {}, 28)
              + resultCount + HexDecryptUtils.decrypt(new byte[] {}, 36)
              + recordedResultCount);
      // Clearing the ring restarts counting from zero.
      if (recordedResultCount >= 6) {
        notifyBlocked();
        resultCount = 0;
        recordedResultCount = 0;
        Arrays.fill(recentResults, 0);
      }
    }
  }

  /**
   * Sends to EventBridge and then to EventReporter; only EventReporter's exceptions are swallowed.
   */
  public void dispatch(String event, Map<String, String> params) {
    if (params != null) {
      EventBridge.trackWithParams(event, params);
    } else {
      EventBridge.track(event);
    }
    try {
      Map<String, Object> data = new HashMap<>();
      if (params != null) {
        // Copies the string params into the Object map EventReporter takes.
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
    synchronized (recentResults) {
      Logger4.logWarn(
          HexDecryptUtils.decrypt(new byte[] {}, 49),
          HexDecryptUtils.decrypt(
              new byte[] {0x09, 0x66, 0x08, 0x61, 0x15, 0x7a, 0x08, 0x5b, 0x33, 0x5c, 0x2b, 0x0b, 0x2b, 0x0b,
                  0x68, 0x04, 0x6d, 0x0e, 0x65, 0x24, 0x4a, 0x2e, 0x7d, 0x15, 0x7a, 0x0d, 0x4e, 0x21,
                  0x54, 0x3a, 0x4e, 0x3d, 0x1d, 0x20, 0x00},
              100)
              + resultCount
              + Base64DecryptUtils.decrypt(new byte[] {}, 63)
              + recordedResultCount);
      int index = resultCount % 16;
      // Overwriting a 2 lowers the count so it still matches the ring; this path never checks the
      // threshold.
      if (recentResults[index] == 2) {
        recordedResultCount--;
      }
      recentResults[resultCount % 16] = 1;
      resultCount++;
    }
  }
}
