/*
 * Gathers device and process facts for the plugin: free external storage, whether the app is in
 * the foreground, lock and screen state, battery extras, operator and local IP, memory and screen
 * size. The foreground check falls back in a fixed order, from the running-task query to the
 * process files read through readFile and finally to a legacy check. The only shared state is
 * lowEndCache, which shouldSkipByConfig fills from the plugin config on first use. Every string
 * constant is decoded at run time through the Base64/Hex helpers.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.ads.comm.plugin.util.PluginLogger;
import com.qq.e.comm.plugin.encoding.EncodingConfig;
import com.qq.e.comm.plugin.env.PluginEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceInfoUtil {
   /**
    * Null means shouldSkipByConfig has not run yet; setting it back to null makes the next call
    * evaluate the config again.
    */
   public static Boolean lowEndCache;

   /**
    * Returns 0 when the storage state does not match, the directory is missing, or any Throwable
    * occurs.
    */
   public static long getExternalAvailableSize() {
      long size = 0L;

      try {
         if(Base64DecryptUtils.decrypt(new byte[0], 185).equals(Environment.getExternalStorageState())) {
            File e = Environment.getExternalStorageDirectory();
            if(e != null && e.exists()) {
               StatFs sf = new StatFs(e.getPath());
               long blockSize = (long)sf.getBlockSize();
               long availBlocks = (long)sf.getAvailableBlocks();
               // The product is taken as long, so large volumes do not overflow; for example
               // 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000.
               size = blockSize * availBlocks;
            }
         }
      } catch (Throwable ignored) {
         ;
      }

      return size;
   }

   // Reads the whole file; lines after the first are preceded by a separator.
   public static String readFile(String file) throws IOException {
      BufferedReader reader = null;

      String result;
      try {
         StringBuilder e = new StringBuilder();
         reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), EncodingConfig.CHARSET));
         String line;
         // The separator starts empty so nothing goes before the first line; a one-line file comes
         // back unchanged and an empty file gives "".
         String ex = "";
         for(line = reader.readLine(); line != null; line = reader.readLine()) {
            e.append(ex).append(line);
            ex = Base64DecryptUtils.decrypt(new byte[0], 178);
         }

         result = e.toString();
      } finally {
         // The reader is closed even when reading throws, and the IOException still reaches the
         // caller.
         if(reader != null) {
            reader.close();
         }

      }

      return result;
   }

   /**
    * Reads a per-process file whose path is built from pid, and reports foreground only when the
    * text contains neither of two markers.
    */
   public static boolean checkProcStatus(int pid) throws IOException {
      String content = readFile(String.format(HexDecryptUtils.decrypt(new byte[0], 14), new Object[]{Integer.valueOf(pid)}));
      PluginLogger.debugTagged(HexDecryptUtils.decrypt(new byte[0], 171), HexDecryptUtils.decrypt(new byte[0], 52), new Object[]{content});
      // Empty content is turned into an IOException so isAppInForeground moves on to its final
      // fallback.
      if(TextUtils.isEmpty(content)) {
         throw new IOException(HexDecryptUtils.decrypt(new byte[0], 50));
      } else {
         return !content.contains(Base64DecryptUtils.decrypt(new byte[0], 171)) && !content.contains(HexDecryptUtils.decrypt(new byte[0], 27));
      }
   }

   // Tries the running-task check first, then falls back to the process files.
   public static boolean isAppInForeground(Context context) {
      try {
         return isAppOnTop(context);
      } catch (SecurityException securityException) {
         PluginLogger.debug(Base64DecryptUtils.decrypt(new byte[0], 121), new Object[0]);
      } catch (Exception exception) {
         PluginLogger.error(exception.getMessage(), exception);
      }

      int pid = Process.myPid();
      // Whether this fixed path exists decides between the status-file and the counter-file
      // checks. Only one of them is tried.
      if((new File(Base64DecryptUtils.decrypt(new byte[0], 8))).exists()) {
         try {
            return checkProcStatus(pid);
         } catch (IOException statusException) {
            PluginLogger.debug(Base64DecryptUtils.decrypt(new byte[0], 199), new Object[0]);
         }
      } else {
         try {
            return checkProcCounter(pid);
         } catch (IOException counterException) {
            PluginLogger.debug(HexDecryptUtils.decrypt(new byte[0], 216), new Object[0]);
         }
      }

      // Reached only when both earlier checks fail; because that method returns false, the app is
      // then treated as not in the foreground.
      return isTopActivityLegacy(context);
   }

   /**
    * Always reports false and ignores the context.
    */
   public static boolean isTopActivityLegacy(Context context) {
      return false;
   }

   // Reads field 40 of the process file; zero means foreground.
   public static boolean checkProcCounter(int pid) throws IOException {
      String content = readFile(String.format(HexDecryptUtils.decrypt(new byte[0], 30), new Object[]{Integer.valueOf(pid)}));
      PluginLogger.debugTagged(Base64DecryptUtils.decrypt(new byte[0], 79), HexDecryptUtils.decrypt(new byte[0], 3), new Object[]{content});
      if(TextUtils.isEmpty(content)) {
         throw new IOException(Base64DecryptUtils.decrypt(new byte[0], 39));
      } else {
         String[] fields = content.split(Base64DecryptUtils.decrypt(new byte[0], 36));
         // At least 41 fields are needed because index 40 is the 41st field. A non-numeric value
         // there makes parseInt throw NumberFormatException, which isAppInForeground does not
         // catch.
         if(fields != null && fields.length > 40) {
            return Integer.parseInt(fields[40]) == 0;
         } else {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[0], 40));
         }
      }
   }

   /**
    * Asks for one running task and compares that task's top activity package with this app's
    * package.
    */
   public static boolean isAppOnTop(Context cxt) throws IllegalStateException {
      if(cxt == null) {
         throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[0], 208));
      } else {
         ActivityManager activityManager = (ActivityManager)cxt.getSystemService(HexDecryptUtils.decrypt(new byte[0], 240));
         String name = cxt.getPackageName();
         List appTasks = activityManager.getRunningTasks(1);
         // An empty or null task list is reported as IllegalStateException, so the caller can fall
         // back instead of taking false.
         if(appTasks != null && !appTasks.isEmpty()) {
            ComponentName topAcitivity = ((ActivityManager.RunningTaskInfo)appTasks.get(0)).topActivity;
            return topAcitivity == null?false:name.equals(topAcitivity.getPackageName());
         } else {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[0], 60));
         }
      }
   }

   /**
    * Returns false when the context or the KeyguardManager is null.
    */
   public static boolean isKeyguardLocked(Context context) {
      boolean isLocked = false;
      if(context != null) {
         KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 83));
         if(keyguardManager != null) {
            isLocked = keyguardManager.inKeyguardRestrictedInputMode();
         }
      }

      return isLocked;
   }

   public static boolean isScreenOff(Context context) {
      boolean screenOff = false;
      if(context != null) {
         // From API 20 every display is checked; older versions ask PowerManager whether the
         // screen is on.
         if(Build.VERSION.SDK_INT >= 20) {
            DisplayManager pm = (DisplayManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 244));
            if(pm != null) {
               Display[] ds = null;

               try {
                  ds = pm.getDisplays();
               } catch (Exception ignored) {
                  ;
               }

               // If getDisplays fails or returns nothing, the result stays false. With two
               // displays where only one is in state 1, offC is 1 and not 2, so the screen is not
               // off.
               if(ds != null && ds.length > 0) {
                  int offC = 0;
                  Display[] displays = ds;
                  int count = ds.length;

                  // Screen counts as off only when every display is in state 1.
                  for(int index = 0; index < count; ++index) {
                     Display d = displays[index];
                     if(d != null && d.getState() == 1) {
                        ++offC;
                     }
                  }

                  screenOff = offC == ds.length;
               }
            }
         } else {
            PowerManager pm1 = (PowerManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 237));
            if(pm1 != null) {
               screenOff = !pm1.isScreenOn();
            }
         }
      }

      return screenOff;
   }

   public static boolean isCharging(Intent intent) {
      boolean isCharging = false;
      if(intent != null) {
         // A missing extra reads as -1 and so gives false; only values 2 and 5 count.
         int chargePlug = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[0], 247), -1);
         isCharging = chargePlug == 2 || chargePlug == 5;
      }

      return isCharging;
   }

   public static boolean isPluggedIn(Intent intent) {
      boolean pluggedIn = false;
      if(intent != null) {
         int status = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[0], 71), -1);
         // Reads a different extra from isCharging and accepts the values 1 and 2.
         pluggedIn = status == 2 || status == 1;
      }

      return pluggedIn;
   }

   public static Intent getBatteryIntent(Context context) {
      Intent intent = null;
      if(context != null) {
         try {
            IntentFilter e = new IntentFilter(HexDecryptUtils.decrypt(new byte[0], 27));
            // Passing a null receiver registers nothing and only returns the current sticky
            // broadcast, which can be null. Any exception also yields null.
            intent = context.registerReceiver((BroadcastReceiver)null, e);
         } catch (Exception ignored) {
            ;
         }
      }

      return intent;
   }

   @SuppressLint({"MissingPermission"})
   public static String getDeviceIdentifier() {
      // Delegates to gdtadv.getobjresult with fixed arguments and casts the result to String.
      String imei = (String)gdtadv.getobjresult(265, 1);
      return imei;
   }

   // Formats an int address, lowest byte first.
   public static String ipToString(int ipAddress) {
      // Masking each shifted value with 255 cancels the sign extension of >>. For example
      // 0x0100A8C0 prints its parts as 192, 168, 0 and 1, each joined by a decoded separator.
      return (ipAddress & 255) + HexDecryptUtils.decrypt(new byte[0], 168) + (ipAddress >> 8 & 255) + Base64DecryptUtils.decrypt(new byte[0], 72) + (ipAddress >> 16 & 255) + Base64DecryptUtils.decrypt(new byte[0], 44) + (ipAddress >> 24 & 255);
   }

   /**
    * Maps the operator code to group 1, 2 or 3 by exact string match. An empty code or no match
    * gives 0.
    */
   public static int getOperatorType(Context cxt) {
      String operator = getNetworkOperator(cxt);
      if(!TextUtils.isEmpty(operator)) {
         if(operator.equals(HexDecryptUtils.decrypt(new byte[0], 158)) || operator.equals(HexDecryptUtils.decrypt(new byte[0], 76)) || operator.equals(Base64DecryptUtils.decrypt(new byte[0], 169)) || operator.equals(HexDecryptUtils.decrypt(new byte[0], 198))) {
            return 1;
         }

         if(operator.equals(HexDecryptUtils.decrypt(new byte[0], 12)) || operator.equals(Base64DecryptUtils.decrypt(new byte[0], 111))) {
            return 2;
         }

         if(operator.equals(Base64DecryptUtils.decrypt(new byte[0], 208)) || operator.equals(Base64DecryptUtils.decrypt(new byte[0], 102))) {
            return 3;
         }
      }

      return 0;
   }

   public static String getNetworkOperator(Context cxt) {
      String networkOperator = "";

      try {
         // A null context throws inside the try, so the method returns "" instead of failing.
         TelephonyManager e = (TelephonyManager)cxt.getSystemService(HexDecryptUtils.decrypt(new byte[0], 176));
         if(e != null) {
            networkOperator = e.getNetworkOperator();
         }
      } catch (Exception exception) {
         PluginLogger.error(HexDecryptUtils.decrypt(new byte[0], 168), exception);
      }

      return networkOperator;
   }

   public static String getLocalIpAddress() {
      try {
         Enumeration en = NetworkInterface.getNetworkInterfaces();

         while(true) {
            // Interfaces are walked in enumeration order, and the first address that is neither
            // loopback nor IPv6 wins.
            if(en == null || !en.hasMoreElements()) {
               break;
            }

            NetworkInterface intf = (NetworkInterface)en.nextElement();
            Enumeration enumIpAddr = intf.getInetAddresses();

            while(enumIpAddr.hasMoreElements()) {
               InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
               if(!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
                  return inetAddress.getHostAddress();
               }
            }
         }
      } catch (SocketException socketException) {
         PluginLogger.debug(HexDecryptUtils.decrypt(new byte[0], 86) + socketException.toString(), new Object[0]);
      }

      // Returned when no match is found or the interfaces cannot be listed.
      return Base64DecryptUtils.decrypt(new byte[0], 154);
   }

   public static boolean isMainThreadStack() {
      boolean isMainThread = false;
      // Takes the bottom frame of the main thread's stack and compares its class name with a
      // decoded constant.
      StackTraceElement[] sts = Looper.getMainLooper().getThread().getStackTrace();
      if(sts != null && sts.length > 0) {
         StackTraceElement st = sts[sts.length - 1];
         if(st != null) {
            String className = st.getClassName();
            isMainThread = Base64DecryptUtils.decrypt(new byte[0], 57).equals(className);
         }
      }

      return isMainThread;
   }

   public static int getTotalMemoryMb(Context context) {
      int availableMemory = 0;
      ActivityManager am = (ActivityManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[0], 29));
      if(am != null) {
         ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
         am.getMemoryInfo(mi);
         // From API 16 totalMem is used; older versions only have availMem, so there the value is
         // free rather than total memory. For example 3,221,225,472 bytes / 1024 / 1024 gives
         // 3072.
         if(Build.VERSION.SDK_INT >= 16) {
            availableMemory = (int)(mi.totalMem / 1024L / 1024L);
         } else {
            availableMemory = (int)(mi.availMem / 1024L / 1024L);
         }
      }

      return availableMemory;
   }

   // Result is cached after the first evaluation.
   public static boolean shouldSkipByConfig() {
      if(lowEndCache == null) {
         // Set to false before the config is read, so a call made during evaluation sees false
         // instead of starting again.
         lowEndCache = Boolean.valueOf(false);
         // The second argument is the default used when the key is absent. If it does not parse,
         // the JSONException leaves skip false, and that result is cached.
         String configJS = PluginEnvironment.getInstance().getConfigManager().getString(Base64DecryptUtils.decrypt(new byte[0], 139), HexDecryptUtils.decrypt(new byte[0], 222));
         boolean skip = false;

         try {
            JSONObject e = new JSONObject(configJS);
            int maxSdk = e.optInt(HexDecryptUtils.decrypt(new byte[]{-65, -49, -90, -16, -107, -25, -108, -3, -110, -4}, 222));
            // A missing key makes optInt return 0, so the RAM comparison decides. For example,
            // maxSdk 19 on API 23 with 1536 MB against a threshold of 2048 gives skip = true.
            if(Build.VERSION.SDK_INT <= maxSdk) {
               skip = true;
            } else {
               int ram = getTotalMemoryMb(PluginEnvironment.getInstance().getAppContext());
               int r = e.optInt(Base64DecryptUtils.decrypt(new byte[0], 158));
               // With no threshold key r is 0, and ram < 0 is never true.
               skip = ram < r;
            }
         } catch (JSONException ignored) {
            ;
         }

         lowEndCache = Boolean.valueOf(skip);
      }

      return lowEndCache.booleanValue();
   }

   public static Pair<Integer, Integer> getScreenSize() {
      WindowManager wm = (WindowManager)PluginEnvironment.getInstance().getAppContext().getSystemService(HexDecryptUtils.decrypt(new byte[0], 188));
      Display display = wm.getDefaultDisplay();
      DisplayMetrics dm = new DisplayMetrics();
      // From API 17 getRealMetrics is used; older versions fall back to getMetrics.
      if(Build.VERSION.SDK_INT >= 17) {
         display.getRealMetrics(dm);
      } else {
         display.getMetrics(dm);
      }

      // The pair holds height first and then width.
      return new Pair(Integer.valueOf(dm.heightPixels), Integer.valueOf(dm.widthPixels));
   }
}
