package ad.sdk.core.common.internal.analytics;

public class AdEvent2 {
  public int confirmButton;

  public int messageView;

  public int cancelListener;

  public int appVersion;

  public int bindAd;

  public int progressText;

  public int MAX_RETRIES;

  public int flushed;

}
