/* Stand-in for the ad SDK's ad from another source (token, source, readiness). */
package com.qq.e.comm.plugin.extension;

import com.qq.e.comm.plugin.model.AdData;

public class ExtendedAd extends AdData {
    public String token, source;
    public boolean ready;
    public AdData adData;

    public String getToken() { return token; }
    public String getSource() { return source; }
    public boolean isReady() { return ready; }
    public AdData getAdData() { return adData; }
}
