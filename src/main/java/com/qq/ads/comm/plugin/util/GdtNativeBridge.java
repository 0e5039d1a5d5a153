/*
 * Static fields are set once at class load, in declaration order: configOrDefault reads
 * configValue, so configValue must be declared first, and an empty or missing config string falls
 * back to a built-in default. Each method passes a fixed integer id and the flag 1 to
 * gdtadv.getobjresult, wraps any argument in an Object array and casts the returned object to the
 * declared type. Any work happens inside that call.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import com.qq.e.comm.plugin.env.PluginEnvironment;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

/**
 * Entry points whose bodies are executed by the native gdtadv bridge.
 */
public class GdtNativeBridge {
   /**
    * Formatted with no arguments, so only format specifiers that need no argument can appear in
    * the pattern.
    */
   public static final String formatted = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 76), new Object[0]);
   public static final String configValue = PluginEnvironment.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 38));
   public static final String configOrDefault = TextUtils.isEmpty(configValue) ? Base64DecryptUtils.decrypt(new byte[]{}, 165) : configValue;

   public static String getSystemInfo() {
      return (String)gdtadv.getobjresult(260, 1);
   }

   public static String getSystemInfoByKey(String key) {
      return (String)gdtadv.getobjresult(261, 1, new Object[]{key});
   }

   /**
    * The checked crypto exceptions are only declared here, so callers must handle them even though
    * the body delegates everything.
    */
   public static byte[] encryptWithKey(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
      return (byte[])gdtadv.getobjresult(262, 1, new Object[]{data});
   }

   public static String getSystemProperty(String flag) {
      return (String)gdtadv.getobjresult(263, 1, new Object[]{flag});
   }

   public static byte[] decryptWithKey(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
      return (byte[])gdtadv.getobjresult(264, 1, new Object[]{data});
   }
}
