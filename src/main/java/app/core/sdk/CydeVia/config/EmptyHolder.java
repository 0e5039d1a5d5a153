/*
 * Loads a JSON configuration into three lists of nested records plus a flag, reading it from an
 * app asset or else from text inside an XML file in the app's files directory. obtain reads the
 * asset text first and passes it to parseHolder, which builds a fresh holder and runs parseConfig.
 * parseConfig hands each of three top-level arrays to its own parse method, which clears its list
 * and adds one nested record per array entry. Later lookups go through findDiskCache, which
 * matches an outer record by title and then an inner record by id.
 */
package app.core.sdk.CydeVia.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.core.sdk.util.json.ConfigLoader;

public class EmptyHolder {

  /**
   * Inner record of an ActivityContextHolder, filled from one JSON object by parse; title is set
   * by the owning holder, not by parse.
   */
  public static class DiskCache {
    public int priority;
    public String id;
    public String type;
    public String title;
    public String path;

    public DiskCache() {

    }

    public String getType() {
      return type;
    }

    public String getTitle() {
      return title;
    }

    public int getPriority() {
      return priority;
    }

    public String getPath() {
      return path;
    }

    /**
     * The id doubles as the lookup key for ActivityContextHolder.findCache.
     */
    public String getKey() {
      return id;
    }

    /**
     * The only return is true, so callers add every object that reaches this method; missing
     * fields keep the supplied defaults, "" for strings and -1 for integers.
     */
    public boolean parse(JSONObject jsonObject) {
      this.id = ConfigLoader.optString(jsonObject, Base64DecryptUtils.decrypt(new byte[]{},234), "");
      this.type = ConfigLoader.optString(jsonObject, HexDecryptUtils.decrypt(new byte[]{},111), "");
      ConfigLoader.optString(jsonObject, HexDecryptUtils.decrypt(new byte[]{},26), "");
      this.path = ConfigLoader.optString(jsonObject, HexDecryptUtils.decrypt(new byte[]{},28), "");
      ConfigLoader.assetCache(jsonObject, HexDecryptUtils.decrypt(new byte[]{},94), -1);
      this.priority = ConfigLoader.assetCache(jsonObject, Base64DecryptUtils.decrypt(new byte[]{},104), -1);
      return true;
    }
  }


  /**
   * Groups the DiskCache entries listed under one key; findDiskCache matches that key against a
   * title.
   */
  public static class ActivityContextHolder {
    public String key;
    public final ArrayList<DiskCache> caches = new ArrayList<>();

    /**
     * Static accessor used by findDiskCache to read the key of a list element.
     */
    public static String adView(ActivityContextHolder holder) {
      return holder.key;
    }

    /**
     * Entries that are not JSON objects throw, are logged and skipped, so the list can be shorter
     * than the array.
     */
    public void parseCaches(JSONArray jsonArray) {
      for (int i = 0; i < jsonArray.length(); i++) {

        try {
          DiskCache cache = new DiskCache();
          // Each cache inherits this holder's key as its title, so parse must set key before
          // calling this method.
          cache.title = this.key;
          if (cache.parse(jsonArray.getJSONObject(i))) {
            caches.add(cache);

          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    /**
     * Returns true whenever the cache array key is present, even if reading that array throws and
     * no caches are added; without the key the holder is rejected by parseAdEvents.
     */
    public boolean parse(JSONObject jsonObject) {
      key = ConfigLoader.optString(jsonObject, HexDecryptUtils.decrypt(new byte[]{},143), "");
      ConfigLoader.optString(jsonObject, HexDecryptUtils.decrypt(new byte[]{},8), "");
      ConfigLoader.optString(jsonObject, HexDecryptUtils.decrypt(new byte[]{},170), "");
      if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{},117))) {
        try {
          parseCaches(jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{},205)));
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return true;
      }
      return false;
    }


    /**
     * Returns the first cache whose id equals the argument ignoring case, or null when the list is
     * empty or nothing matches; a null argument makes equalsIgnoreCase false, so it also yields
     * null.
     */
    public DiskCache findCache(String id) {
      if (caches.size() > 0) {
        for (int i = 0; i < caches.size(); i++) {
          DiskCache cache = caches.get(i);
          if (cache.getKey().equalsIgnoreCase(id)) {
            return cache;
          }
        }
      }
      return null;
    }
  }


  /**
   * Lists of names and integer ids read from one JSON object.
   */
  public static class RuleSet {
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<Integer> ids = new ArrayList<>();

    public boolean parse(JSONObject jsonObject) {
      ConfigLoader.optString(jsonObject, Base64DecryptUtils.decrypt(new byte[]{},82), "");
      // If the names array is absent the exception skips the ids as well, yet the method still
      // returns true, so an empty RuleSet is still added.
      try {
        JSONArray namesList = jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{(byte) 49, (byte) 76, (byte) 51, (byte) 90, (byte) 113, (byte) 103, (byte) 61, (byte) 61, (byte) 10},167));
        for (int i = 0; i < namesList.length(); i++) {
          names.add(namesList.getString(i));
        }
        if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{},251))) {
          JSONArray idsList = jsonObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{},142));
          for (int i = 0; i < idsList.length(); i++) {
            ids.add(idsList.getInt(i));
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return true;
    }
  }

  /**
   * Describes one entry of the second array, and params collects all of its values as strings
   * keyed by decoded names.
   */
  public static class ImageLoadCallback {
    public String id;
    public String type;
    public String path;
    public int limit;

    public final HashMap<String, String> params = new HashMap<String, String>();
    public HashMap<String, String> extras = null;

    public String[] flushed = null;

    /**
     * Limit defaults to 100 when absent, and flushed stays null unless a non-empty string is
     * present.
     */
    public boolean parse(JSONObject jsonObject) {
      this.id = ConfigLoader.optString(jsonObject, Base64DecryptUtils.decrypt(new byte[]{},26), "");
      this.type = ConfigLoader.optString(jsonObject, Base64DecryptUtils.decrypt(new byte[]{},35), "");
      this.path = ConfigLoader.optString(jsonObject, HexDecryptUtils.decrypt(new byte[]{},241), "");
      this.limit = ConfigLoader.assetCache(jsonObject, HexDecryptUtils.decrypt(new byte[]{},214), 100);
      String flushed = ConfigLoader.optString(jsonObject, HexDecryptUtils.decrypt(new byte[]{},62), "");
      if (!TextUtils.isEmpty(flushed)) {
        this.flushed = flushed.split(HexDecryptUtils.decrypt(new byte[]{},104));
      }

      this.params.put(HexDecryptUtils.decrypt(new byte[]{},215), this.id);
      this.params.put(Base64DecryptUtils.decrypt(new byte[]{},125), this.type);
      this.params.put(HexDecryptUtils.decrypt(new byte[]{},52), this.path);
      this.params.put(Base64DecryptUtils.decrypt(new byte[]{},112), limit + "");
      // For parts s1 and s2 the loop builds s1, sep, s2, sep, and substring then removes the final
      // character before the joined value is stored.
      if (this.flushed != null) {
        String extra = "";
        for (String s : this.flushed) {
          extra += s;
          extra += Base64DecryptUtils.decrypt(new byte[]{},149);
        }
        extra = extra.substring(0, extra.length() - 1);
        this.params.put(HexDecryptUtils.decrypt(new byte[]{},126), extra);
      }
      // Extras are put into params after the fixed fields, so an extra with the same name replaces
      // a fixed entry; if reading the object throws, extras stays an empty map.
      if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{},59))) {
        try {
          extras = new HashMap<>();
          JSONObject extraParams = jsonObject.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{},11));
          JSONArray keys = extraParams.names();
          if (keys != null) {
            for (int i = 0; i < keys.length(); i++) {
              extras.put(keys.getString(i), extraParams.getString(keys.getString(i)));
              this.params.put(keys.getString(i), extraParams.getString(keys.getString(i)));
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      return true;
    }

  }

  /**
   * Holds the JSON text that parsed successfully; it is set only by parseHolder.
   */
  public String adUnitRaw;


  /**
   * Filled by parseAdEvents; findDiskCache searches it.
   */
  public final AdEvent2 cancelListener = new AdEvent2();
  /**
   * Filled by parseBindAds; the class is non-static, so it belongs to this holder instance.
   */
  public final LayoutKeyGuard bindAd = new LayoutKeyGuard();
  /**
   * Filled by parseRuleSets.
   */
  public final CacheConfig confirmButton = new CacheConfig();
  /**
   * True only when the config carries its flag field with integer value 1.
   */
  public boolean appVersion = false;

  public EmptyHolder() {
    Base64DecryptUtils.decrypt(new byte[]{}, 243);
  }

  /**
   * 根据 Context 读取并解析 holder（优先 asset json，再 xml 数据）
   */
  public static EmptyHolder obtain(@NonNull Context context) {
    // 优先从 assets json 解析
    String assetsData = readAssetJson(context);
    // If the asset is absent, readAssetJson returns null and parseHolder turns that into null
    // here.
    EmptyHolder assetsHolder = parseHolder(assetsData);
    if (assetsHolder != null && assetsHolder.appVersion) {
      return assetsHolder;
    }
    // 如果 assets 解析失败或 appVersion 为 false，尝试从 xml 解析
    String xmlData = readXml(context);
    EmptyHolder xmlHolder = parseHolder(xmlData);
    if (xmlHolder != null) {
      return xmlHolder;
    }
    // 如果 xml 也解析失败，返回 assets 结果（即使 appVersion 为 false）
    return assetsHolder;
  }

  /**
   * Returns null for null or empty text, or when parseConfig reports that any of its three arrays
   * was missing or empty.
   */
  public static EmptyHolder parseHolder(String data) {
    if (TextUtils.isEmpty(data)) {
      return null;
    }
    EmptyHolder holder = new EmptyHolder();
    if (holder.parseConfig(data)) {
      holder.adUnitRaw = data;
      return holder;
    }
    return null;
  }

  /**
   * Reads the text of the first matching element in an XML file under the files directory, and any
   * failure, including a missing file, returns null.
   */
  public static String readXml(@NonNull Context context) {
    String fullPath = context.getFilesDir().getAbsolutePath() + File.separator
            + HexDecryptUtils.decrypt(new byte[]{},28);
    File xmlFile = new File(fullPath);

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

    try {
      FileInputStream xml = new FileInputStream(xmlFile);
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document xmlDocument = builder.parse(xml);
      Element xmlElement = xmlDocument.getDocumentElement();
      Element element = (Element) xmlElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{},85)).item(0);
      if (element != null) {
        return element.getTextContent();
      }
    } catch (Exception e) {
    }
    return null;
  }

  public static String readAssetJson(@NonNull Context context) {
    String fileName = HexDecryptUtils.decrypt(new byte[]{},27);
    try {
      boolean hasJson = false;
      // Listing the asset root first means a missing file yields null without an open failure.
      String[] assetFiles = context.getAssets().list("");
      if (assetFiles != null) {
        for (String f : assetFiles) {
          if (f.equals(fileName)) {
            hasJson = true;
            break;
          }
        }
      }
      if (hasJson) {
        InputStream inputStream = context.getAssets().open(fileName);
        // Reads as many bytes as available() reports and decodes them as UTF-8.
        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        inputStream.close();
        return new String(buffer, StandardCharsets.UTF_8);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns true only when all three arrays are present and non-empty; a JSONException stops the
   * remaining steps, so later flags stay false and appVersion is left unchanged.
   */
  public final boolean parseConfig(String configJSON) {
    boolean ret = false;
    boolean ret2 = false;
    boolean ret3 = false;
    try {
      JSONObject json = new JSONObject(configJSON);
      if (json.has(HexDecryptUtils.decrypt(new byte[]{},157))) {
        ret = parseAdEvents(json.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{},255)));
      }
      if (json.has(Base64DecryptUtils.decrypt(new byte[]{},81))) {
        ret2 = parseBindAds(json.getJSONArray(HexDecryptUtils.decrypt(new byte[]{},31)));
      }
      if (json.has(HexDecryptUtils.decrypt(new byte[]{},123))) {
        ret3 = parseRuleSets(json.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{},221)));
      }


      if (json.has(HexDecryptUtils.decrypt(new byte[]{},78))) {
        // Any integer other than 1 leaves appVersion false, and a non-integer value throws into
        // the catch.
        appVersion = json.getInt(HexDecryptUtils.decrypt(new byte[]{},88)) == 1;
      }
      if (json.has(Base64DecryptUtils.decrypt(new byte[]{},60))) {
        json.getString(Base64DecryptUtils.decrypt(new byte[]{},192));
      }
      if (json.has(HexDecryptUtils.decrypt(new byte[]{},228))) {
        json.getString(HexDecryptUtils.decrypt(new byte[]{},69));
      }
      if (json.has(Base64DecryptUtils.decrypt(new byte[]{},35))) {
        json.getString(Base64DecryptUtils.decrypt(new byte[]{},24));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return ret && ret2 && ret3;
  }

  /**
   * Clearing first makes a repeated parse replace the list, not add to it; the result depends on
   * the array length, so three unusable entries still return true with an empty list.
   */
  public final boolean parseAdEvents(JSONArray jsonArray) {
    cancelListener.clear();
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        ActivityContextHolder holder = new ActivityContextHolder();
        if (holder.parse(jsonArray.getJSONObject(i))) {
          cancelListener.add(holder);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return jsonArray.length() > 0;
  }

  /**
   * Follows the same pattern as parseAdEvents: clear, add each parsed RuleSet, and return true for
   * any non-empty array.
   */
  public final boolean parseRuleSets(JSONArray jsonArray) {
    confirmButton.clear();
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        RuleSet ruleSet = new RuleSet();
        if (ruleSet.parse(jsonArray.getJSONObject(i))) {
          confirmButton.add(ruleSet);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return jsonArray.length() > 0;
  }

  /**
   * Follows the same pattern for ImageLoadCallback entries going into bindAd.
   */
  public final boolean parseBindAds(JSONArray jsonArray) {
    bindAd.clear();
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        ImageLoadCallback adUnit = new ImageLoadCallback();
        if (adUnit.parse(jsonArray.getJSONObject(i))) {
          bindAd.add(adUnit);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return jsonArray.length() > 0;
  }


  /**
   * Compares holder keys with the title in lower case and returns the first matching holder's
   * findCache result, so a later holder with the same title is never searched; an empty title or
   * key returns null.
   */
  public DiskCache findDiskCache(String title, String key) {
    if (cancelListener.size() > 0) {
      if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(key)) {
        for (int i = 0; i < cancelListener.size(); i++) {
          if (cancelListener.get(i) != null) {
            if (ActivityContextHolder.adView(cancelListener.get(i)).toLowerCase().equals(title.toLowerCase())) {
              return cancelListener.get(i).findCache(key);
            }
          }
        }
      }
    }
    return null;
  }

  public static class AdEvent2 extends ArrayList<ActivityContextHolder> {}

  public class LayoutKeyGuard extends ArrayList<ImageLoadCallback> {}

  public static class CacheConfig extends ArrayList<RuleSet> {}

  public String getAdUnitRaw() {
    return adUnitRaw;
  }
}
