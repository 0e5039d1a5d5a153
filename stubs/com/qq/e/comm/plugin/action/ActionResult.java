/* Stand-in for the ad SDK's action result. */
package com.qq.e.comm.plugin.action;

public class ActionResult {
    public boolean showAd;
}
