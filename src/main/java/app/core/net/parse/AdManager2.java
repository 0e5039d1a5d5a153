/*
 * Holds one ad record as public fields with defaults, and converts it to and from a flat
 * string-to-string map. The map constructor walks each entry and compares its key against strings
 * produced at run time by Base64DecryptUtils and HexDecryptUtils. A matching value goes through
 * that field's setter, with numbers parsed on the way, and any other pair is kept in extras. toMap
 * goes the other way: it writes every fixed field under its own set of decrypted keys and then
 * layers extras on top. setCode and applyPosition each update more than one field.
 */
package app.core.net.parse;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jmq.model.PositionInfo;

import java.util.HashMap;
import java.util.Map;

public class AdManager2 {
    /**
     * Fields are public, so direct writes bypass the setters, including the null-to-empty guards
     * in setExtra, setDescription and setMessage.
     */
    public int type = 1;

    public int index = 0;

    public int rank = -1;

    public int status = -1;

    public int level = 0;

    public String title = "";

    public String url = "";

    /**
     * The default -4 is outside the -1 to -3 cases in setCode, so a fresh object keeps message as
     * "".
     */
    public int code = -4;
    public String description = "";
    public String message = "";

    public String extra = "";

    public int count = 0;

    public float weight = 0.0f;

    public float ratio = 1.0f;

    public String label = "";

    public String footer = "";

    /**
     * Receives every constructor entry whose key matches none of the known keys. For example,
     * {"k":"v"} ends up as extras {"k":"v"}.
     */
    public HashMap<String, String> extras = new HashMap<String, String>();


    /**
     * Leaves every field at its declared default.
     */
    public AdManager2() {}

    public AdManager2(HashMap<String, String> adInfoMap) {
        // Each entry runs down the else-if chain and only the first matching branch applies. A
        // non-numeric value for an int or float key throws NumberFormatException out of the
        // constructor. Because HashMap order is unspecified, if both the message key and a code of
        // -1 to -3 are present, whichever comes last decides message.
        for (Map.Entry<String, String> entry : adInfoMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Entries with a null key or value are dropped entirely, not copied into extras.
            if(key == null || value == null)
                continue;

            // Known keys go to their fields, all others into extras
            if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))) setFooter(value);

            else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 231))) setDescription(value);

            else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 69))) setMessage(value);

            else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 47))) setCode(Integer.parseInt(value));

            else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 14))) setTitle(value);

            else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) setUrl(value);

            else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 14))) setIndex(Integer.parseInt(value));

            else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 44))) setCount(Integer.parseInt(value));

            else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) setWeight(Float.parseFloat(value));

            else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 187))) setLabel(value);

            else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 46))) setStatus(Integer.parseInt(value));

            else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 61))) setRatio(Float.parseFloat(value));

            else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 78))) setExtra(value);

            else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 81))) setLevel(Integer.parseInt(value));

            else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 202))) setType(Integer.parseInt(value));

            else putExtra(key, value);
        }
    }

    public static HashMap<String,String> toMap(AdManager2 adManager) {
        // Double-brace initialisation builds an anonymous HashMap subclass and fills the fixed
        // keys before extras are merged.
        HashMap<String, String> adInfoMap = new HashMap<String,String>(){
            {
                put(Base64DecryptUtils.decrypt(new byte[]{}, 141),           String.valueOf(adManager.getType()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 65),            String.valueOf(adManager.getIndex()));
                // The constructor calls no rank setter, so this value changes only through
                // applyPosition or a direct field write.
                put(HexDecryptUtils.decrypt(new byte[]{}, 172),                String.valueOf(adManager.getRank()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 205),              String.valueOf(adManager.getStatus()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 255),               String.valueOf(adManager.getLevel()));
                // String.valueOf turns a null title into the text "null", whereas url on the next
                // line is put as-is and may be a null value.
                put(HexDecryptUtils.decrypt(new byte[]{}, 135),               String.valueOf(adManager.getTitle()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 251),                 adManager.getUrl());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 223),                 String.valueOf(adManager.getCode()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 243),          adManager.getDescription());
                put(HexDecryptUtils.decrypt(new byte[]{}, 110),              String.valueOf(adManager.getMessage()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 172),                 adManager.getExtra());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 204),                 String.valueOf(adManager.getCount()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 131),               String.valueOf(adManager.getWeight()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 123),               String.valueOf(adManager.getRatio()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 94),                adManager.getLabel());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 249),               adManager.getFooter());
            }
        };

        // Extras are copied after the fixed keys, so an extra with the same key overwrites that
        // field's entry.
        for (Map.Entry<String, String> entry : adManager.getExtras().entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            // Skips null or empty keys and null values, so a null put through putExtra never
            // reaches the output map.
            if(key != null && !key.equals("") && val != null) {
                adInfoMap.put(key, val);
            }
        }
        return adInfoMap;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    /**
     * Null is stored as "", so toMap never emits a null for extra.
     */
    public void setExtra(String extra) {
        this.extra = (extra == null) ? "" : extra;
    }

    public int getStatus() {
        return status;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRank() {
        return rank;
    }

    public String getDescription() {
        return description;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDescription(String description) {
        this.description = (description == null) ? "" : description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getFooter() {
        return footer;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public float getWeight() {
        return weight;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Returns the object's own map, not a copy, so edits through it change this record.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRatio() {
        return ratio;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The preset messages come from decrypt calls. A later setMessage replaces them, and a setCode
     * with any other value keeps whatever message was there before.
     */
    public void setCode(int code) {
        this.code = code;

        // Codes -1 to -3 also set a preset message; other codes leave it unchanged
        switch (code) {
            case -1: this.message = HexDecryptUtils.decrypt(new byte[]{}, 231);
            break;

            case -2: this.message = HexDecryptUtils.decrypt(new byte[]{}, 69);
            break;

            case -3: this.message = Base64DecryptUtils.decrypt(new byte[]{}, 110);
            break;
        }
    }

    /**
     * Overwrites both index and rank from the position, replacing any index set earlier. A null
     * position throws NullPointerException.
     */
    public void applyPosition(PositionInfo position) {
        index = position.getIndex();
        rank = position.getRank();
    }

    public int getLevel() {
        return level;
    }

    public void setMessage(String message) {
        this.message = (message == null) ? "" : message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getTitle() {
        return title;
    }
}
