/*
 * Looks up a package with GET_SIGNATURES, hashes its first certificate's bytes with SHA-256 and
 * hex-encodes the digest through DigestUtil.
 */
package com.xiaomi.onetrack.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.DigestUtil;

import java.security.MessageDigest;

/**
 * Fingerprint (SHA-256 hex) of a package's first signing certificate; "" when it has none.
 */
public class Encoder {
    public static String encode(String packageName) {
        try {
            PackageInfo pi = AppContext.getContext().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            // Only signatures[0] is used, so a package with several signers is identified by its
            // first signer alone.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return DigestUtil.encodeHex(MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray()), true);
        } catch (Exception e) {
            Logger2.warn(Logger2.tag("Encoder"), "signature: " + e);
            return "";
        }
    }
}
