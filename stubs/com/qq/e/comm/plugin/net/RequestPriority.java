/* Stand-in for the ad SDK's request priority. */
package com.qq.e.comm.plugin.net;

public class RequestPriority {
    public enum Priority { High, Low }
}
