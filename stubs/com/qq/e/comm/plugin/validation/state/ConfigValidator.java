/* Stand-in for the ad SDK's validation state. */
package com.qq.e.comm.plugin.validation.state;

public class ConfigValidator {
    public int status;

    public int getStatus() { return status; }
}
