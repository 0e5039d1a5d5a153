/* Stand-in for the ad SDK's plug-in ad bean. */
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class PluginAdInfo {
    public String id, url, code, text, type;
    public String[] clickUrls;

    @Override
    public String toString() {
        return "PluginAdInfo{" + id + ", " + url + ", " + Arrays.toString(clickUrls) + ", " + code + ", " + text + ", " + type + "}";
    }
}
