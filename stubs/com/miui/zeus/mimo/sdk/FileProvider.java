// Stand-in for the MiMo ad SDK's file provider: the androidx FileProvider (content URIs from the declared paths).
package com.miui.zeus.mimo.sdk;

public class FileProvider extends androidx.core.content.FileProvider {
}
