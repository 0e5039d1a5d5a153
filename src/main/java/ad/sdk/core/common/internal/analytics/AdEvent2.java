/*
 * Mutable integer touch and size values; createAdAction reads all but screenX and screenY.
 */
package ad.sdk.core.common.internal.analytics;

public class AdEvent2 {
  public int upX;

  public int screenX;

  public int downX;

  public int upY;

  public int downY;

  public int height;

  public int width;

  public int screenY;

}
