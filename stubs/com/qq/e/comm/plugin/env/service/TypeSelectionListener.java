/* Stand-in for the ad SDK's type selection listener. */
package com.qq.e.comm.plugin.env.service;

public interface TypeSelectionListener {
    void onTypeSelected(int type);
}
