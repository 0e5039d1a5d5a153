package com.xiaomi.gamecenter.channel.st;

/**
 * The four sections of a signed APK, each as (bytes, offset).
 */
public class ApkSections {
    public JsonUtils contents;
    public JsonUtils signingBlock;
    public JsonUtils centralDirectory;
    public JsonUtils endOfCentralDirectory;
}
