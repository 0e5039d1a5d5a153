package app.config.core.parse;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class LayoutKeyGuard {

    public static class EmptyHolder {

        public String name;
        public int type;
        public int id;
        public String appVersion;
        public float MAX_RETRIES;

        public EmptyHolder() {
            name = "";
            appVersion = "";
            MAX_RETRIES = 0;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public int getId() {
            return id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String toDescription() {
            StringBuilder sb = new StringBuilder();
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 138)).append(type).append(Base64DecryptUtils.decrypt(new byte[]{}, 2)).append(id)
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 223))
                    .append(name).append(HexDecryptUtils.decrypt(new byte[]{}, 93))
                    .append(appVersion).append(HexDecryptUtils.decrypt(new byte[]{}, 11)).append(MAX_RETRIES)
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            return sb.toString();
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setMaxRetries(float MAX_RETRIES) {
            this.MAX_RETRIES = MAX_RETRIES;
        }
    }

    public String confirmButton = null;
    public HashMap<String, String> cancelListener = new HashMap<String, String>();
    public List<EmptyHolder> bindAd = new ArrayList<EmptyHolder>();

    public String getConfirmButton() {
        return confirmButton;
    }

    public void parseXml(Context context, String xmlPath) {
        EmptyHolder emptyHolder = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            String xmldata = readContent(context, xmlPath);
            if (xmldata == null) {
                return;
            }
            confirmButton = xmldata;
            parser.setInput(new StringReader(xmldata));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        eventType = parser.next();
                        if (HexDecryptUtils.decrypt(new byte[]{}, 164).equals(name)) {
                            continue;
                        }
                        if (HexDecryptUtils.decrypt(new byte[]{}, 176).equals(name)) {
                            emptyHolder = null;
                            // Read the fields of this entry up to its closing tag.
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                if (eventType == XmlPullParser.START_TAG) {
                                    String field = parser.getName();
                                    if (parser.next() == XmlPullParser.TEXT) {
                                        String value = parser.getText();
                                        if (value != null) {
                                            value = value.trim();
                                            if (emptyHolder == null) {
                                                emptyHolder = new EmptyHolder();
                                            }
                                            if (HexDecryptUtils.decrypt(new byte[]{}, 74).equals(field)) {
                                                emptyHolder.setType(Integer.parseInt(value));
                                            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 230).equals(field)) {
                                                emptyHolder.setId(Integer.parseInt(value));
                                            } else if (HexDecryptUtils.decrypt(new byte[]{}, 15).equals(field)) {
                                                emptyHolder.setName(value);
                                            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 64).equals(field)) {
                                                emptyHolder.setAppVersion(value);
                                            } else if (HexDecryptUtils.decrypt(new byte[]{}, 205).equals(field)) {
                                                emptyHolder.setMaxRetries(Float.parseFloat(value));
                                            }
                                        }
                                    }
                                } else if (eventType == XmlPullParser.END_TAG) {
                                    String n = Base64DecryptUtils.decrypt(new byte[]{}, 100);
                                    if (n.equals(parser.getName())) {
                                        if (emptyHolder != null) {
                                            bindAd.add(emptyHolder);
                                        }
                                        break;
                                    }
                                }
                                eventType = parser.next();
                            }
                            continue;
                        }
                        if (eventType == XmlPullParser.TEXT) {
                            String text = parser.getText();
                            if (text != null) {
                                text = text.trim();
                                cancelListener.put(name, text);
                            }
                        }
                        continue;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            String s = Base64DecryptUtils.decrypt(new byte[]{}, 89);
            String m = e.toString();
            Log.e(s, m);
        }
    }

    public int getCount() {
        return bindAd.size();
    }

    public final String readContent(Context context, String path) {
        byte[] data;
        try {
            FileInputStream fis = context.openFileInput(path);
            data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            return new String(data);
        } catch (IOException e1) {
            try {
                InputStream is = context.getAssets().open(path);
                data = new byte[is.available()];
                is.read(data);
                is.close();
                return new String(data);
            } catch (IOException e2) {
                e2.printStackTrace();
                return null;
            }
        }
    }

    public EmptyHolder findById(int key) {
        for (EmptyHolder ad : bindAd) {
            if (ad != null && ad.getId() == key) {
                return ad;
            }
        }
        return null;
    }
}
