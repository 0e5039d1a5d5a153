/*
 * Immutable pair of screen width and height, in pixels as ScreenInfoProvider fills it.
 */
package app.sdk.core.common.device;

public class ScreenInfo {
    private final int width;
    private final int height;

    public ScreenInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }
}
