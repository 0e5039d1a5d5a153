/* Stand-in for the ad SDK's app detail bean. */
package com.qq.e.comm.plugin.model;

public class AdExtraInfo {
    public String name, version, privacyUrl, permissionsUrl, description;
    public long updateTime;

    public void setName(String v) { name = v; }
    public void setVersion(String v) { version = v; }
    public void setUpdateTime(long v) { updateTime = v; }
    public void setPrivacyUrl(String v) { privacyUrl = v; }
    public void setPermissionsUrl(String v) { permissionsUrl = v; }
    public void setDescription(String v) { description = v; }
}
