/* Stand-in for the ad SDK's player controls. */
package com.qq.e.comm.plugin.view;

public interface ViewController {
    void setAutoHide(boolean autoHide);

    void show();

    void hide();

    boolean isShowing();
}
