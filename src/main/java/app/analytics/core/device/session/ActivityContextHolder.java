package app.analytics.core.device.session;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.core.device.params.ExtraParamsHolder;
import app.analytics.support.util.common.PrefsStore;
import app.sdk.core.lib.util.Logger4;
import app.analytics.support.util.common.ViewFinder;

public class ActivityContextHolder {
   public static ActivityContextHolder cancelListener;
   public static String bindAd = "";
   public static String confirmButton = "";
   public static String appVersion = "";
   public static String MAX_RETRIES = "";
   public static JSONArray progressText;
   public static boolean flushed;

   public static void savePref(String key, String value) {
      if (!TextUtils.isEmpty(value)) {
         PrefsStore.putString(key, value);
      }

   }

   public static ActivityContextHolder getInstance() {
      if (cancelListener == null) {
         cancelListener = new ActivityContextHolder();
      }

      return cancelListener;
   }

   public void handleEvent(String event, Map<String, Object> map) {
      if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 92), event) && map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 175))) {
         bindAd = (String)map.get(Base64DecryptUtils.decrypt(new byte[]{}, 207));
         savePref(HexDecryptUtils.decrypt(new byte[]{}, 28), bindAd);
      }

      if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 215), event) || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 156), event)) {
         applyConfig(map);
      }

   }

   public static void applyConfig(Map<String, Object> map) {
      try {
         if (map.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 45))) {
            bindAd = (String)map.get(Base64DecryptUtils.decrypt(new byte[]{}, 128));
            savePref(HexDecryptUtils.decrypt(new byte[]{}, 171), bindAd);
         }

         String param;
         if (map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 184))) {
            param = (String)map.get(HexDecryptUtils.decrypt(new byte[]{}, 202));
            String value = (String)map.get(Base64DecryptUtils.decrypt(new byte[]{}, 112));
            if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 103), param)) {
               confirmButton = value;
               savePref(HexDecryptUtils.decrypt(new byte[]{}, 111), confirmButton);
            } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 85), param)) {
               appVersion = value;
               savePref(Base64DecryptUtils.decrypt(new byte[]{}, 227), appVersion);
            } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 62), param)) {
               MAX_RETRIES = value;
               savePref(Base64DecryptUtils.decrypt(new byte[]{}, 183), MAX_RETRIES);
            }
         }

         if (map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 14))) {
            param = (String)map.get(HexDecryptUtils.decrypt(new byte[]{}, 19));
            String start = "";
            String end = "";
            String tag2FDP = "";
            if (map.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 114))) {
               start = (String)map.get(Base64DecryptUtils.decrypt(new byte[]{}, 62));
            }

            if (map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
               end = (String)map.get(HexDecryptUtils.decrypt(new byte[]{}, 216));
            }

            if (map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 220))) {
               tag2FDP = (String)map.get(Base64DecryptUtils.decrypt(new byte[]{}, 186));
            }

            boolean needAdd = true;
            tag:
            {
               if (progressText != null && progressText.length() > 0) {
                  for(int i = 0; i < progressText.length(); ++i) {
                     JSONObject item = (JSONObject)progressText.get(i);
                     if (item.has(HexDecryptUtils.decrypt(new byte[]{}, 107)) && TextUtils.equals(item.getString(HexDecryptUtils.decrypt(new byte[]{}, 242)), param)) {
                        item.put(HexDecryptUtils.decrypt(new byte[]{}, 179), param);
                        item.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), start);
                        item.put(Base64DecryptUtils.decrypt(new byte[]{}, 44), end);
                        item.put(HexDecryptUtils.decrypt(new byte[]{}, 128), tag2FDP);
                        // existing entry updated in place, nothing to append
                        needAdd = false;
                        break tag;
                     }
                  }
               } else if (progressText == null) {
                  progressText = new JSONArray();
               }

            }

            if (needAdd) {
               JSONObject newItem = new JSONObject();
               newItem.put(HexDecryptUtils.decrypt(new byte[]{}, 179), param);
               newItem.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), start);
               newItem.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), end);
               newItem.put(HexDecryptUtils.decrypt(new byte[]{}, 111), tag2FDP);
               progressText.put(newItem);
            }

            savePref(Base64DecryptUtils.decrypt(new byte[]{}, 165), progressText.toString());
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   public HashMap<String, Object> buildEvent(int code, String msg, String detail) {
      HashMap<String, Object> response =
              new HashMap();
      response.put(HexDecryptUtils.decrypt(new byte[]{}, 246), code);
      response.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), msg);
      response.put(Base64DecryptUtils.decrypt(new byte[]{}, 112), detail);
      return response;
   }

   public void restoreState() {
      bindAd = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 153), "");
      confirmButton = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 201), "");
      appVersion = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 6), "");
      MAX_RETRIES = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 2), "");
      String cament = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 132), "");
      if (cament.length() > 0) {
         try {
            progressText = new JSONArray(cament);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

   }

   public void sendStatus(int status) {
      Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 236));
      HashMap map = new HashMap();
      map.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), "" + status);
      if (!TextUtils.isEmpty(bindAd)) {
         map.put(HexDecryptUtils.decrypt(new byte[]{}, 112), bindAd);
      }

      if (!TextUtils.isEmpty(confirmButton)) {
         map.put(HexDecryptUtils.decrypt(new byte[]{}, 190), confirmButton);
      }

      if (!TextUtils.isEmpty(appVersion)) {
         map.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), appVersion);
      }

      if (!TextUtils.isEmpty(MAX_RETRIES)) {
         map.put(Base64DecryptUtils.decrypt(new byte[]{}, 195), MAX_RETRIES);
      }

      if (progressText != null && progressText.length() > 0) {
         removeExpired();
         if (progressText.length() > 0) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 120), progressText.toString());
         }
      }

      HashMap params = ExtraParamsHolder.getInstance().extraParams;
      if (params != null && params.size() > 0) {
         map.putAll(params);
         Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 202) + params.size());
      }

      AdEvent2.getInstance().report(Base64DecryptUtils.decrypt(new byte[]{}, 244),  map);
   }

   public static void removeExpired() {
      if (ViewFinder.castView().getInstance().getTime() != 0L && !flushed) {
         flushed = true;
         if (progressText != null && progressText.length() > 0) {
            for(int i = 0; i < progressText.length(); ++i) {
               try {
                  JSONObject obj = (JSONObject)progressText.get(i);
                  if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 34))) {
                     String timeStr = obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 184));
                     String[] tempArr = timeStr.split(Base64DecryptUtils.decrypt(new byte[]{}, 194));
                     Date date = new Date(ViewFinder.castView().getInstance().getTime());
                     SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                     String time = sdf.format(date);
                     String[] timeStr2 = time.split(HexDecryptUtils.decrypt(new byte[]{}, 58));
                     // drop entries whose stored date lies before the current one; JSONArray.remove needs API 19
                     if ((Integer.parseInt(timeStr2[0]) > Integer.parseInt(tempArr[0]) || Integer.parseInt(timeStr2[0]) == Integer.parseInt(tempArr[0]) && Integer.parseInt(timeStr2[1]) > Integer.parseInt(tempArr[1]) || Integer.parseInt(timeStr2[0]) == Integer.parseInt(tempArr[0]) && Integer.parseInt(timeStr2[1]) == Integer.parseInt(tempArr[1]) && Integer.parseInt(timeStr2[2]) > Integer.parseInt(tempArr[2])) && Build.VERSION.SDK_INT >= 19) {
                        progressText.remove(i);
                        --i;
                     }
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }

         }
      }
   }
}
