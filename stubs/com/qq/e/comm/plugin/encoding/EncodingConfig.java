/* Stand-in for the ad SDK's text encoding. */
package com.qq.e.comm.plugin.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class EncodingConfig {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
