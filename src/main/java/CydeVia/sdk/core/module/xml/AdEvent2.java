/*
 * Pull-parses an XML string into three results: a map of tag texts found inside one section, a
 * list of items split out of an element's text, and a list of one attribute's values. Each new
 * string clears the results, then walks the parser events. An inValuesSection flag routes any tag
 * inside the section into the map. Other tags build AdManager3 objects from element attributes and
 * collect them into a list local to the call. Calling again with the same string as the previous
 * call returns at once.
 */
package CydeVia.sdk.core.module.xml;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdEvent2 {

	public String lastXml;// 上次解析的XML

	public HashMap<String, String> values;// 区块内按标签名保存的文本

	public final ArrayList<String> splitValues = new ArrayList<String>();// 元素文本拆分后的各项

	public final ArrayList<String> attributeValues = new ArrayList<String>();// 元素的属性值

	public void parse(final String xml) {
		if (lastXml != null && lastXml.equals(xml)) {
			return;// 如果内容相同，不需要再次解析
		}
		// values is reset to null rather than emptied, so it stays null unless the section's start
		// tag appears.
		values = null;
		splitValues.clear();
		attributeValues.clear();
		XmlPullParser x = Xml.newPullParser();
		ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());

		ArrayList<AdManager3> itemList = null;
		AdManager3 currentItem = null;
		boolean inValuesSection = false;

		try {
			x.setInput(bais, Base64DecryptUtils.decrypt(new byte[] {}, 24));
			int v = x.getEventType();// 开始解析
			String element = null;
			while (v != XmlPullParser.END_DOCUMENT) {
				switch (v) {
				case XmlPullParser.START_TAG:
					element = x.getName();
					// Each of these container tags starts a fresh item list, replacing any earlier
					// one.
					if (Base64DecryptUtils.decrypt(new byte[] {}, 16).equals(element)) {
						itemList = new ArrayList<AdManager3>();
					} else if (Base64DecryptUtils.decrypt(new byte[] {}, 170).equals(element)) {
						itemList = new ArrayList<AdManager3>();
					} else if (HexDecryptUtils.decrypt(new byte[] {}, 172).equals(element)) {
						itemList = new ArrayList<AdManager3>();
					} else if (Base64DecryptUtils.decrypt(new byte[] {}, 236).equals(element)) {
						itemList = new ArrayList<AdManager3>();
					} else if (Base64DecryptUtils.decrypt(new byte[] {}, 200).equals(element)) {
						itemList = new ArrayList<AdManager3>();
					} else if (HexDecryptUtils.decrypt(new byte[] {}, 231).equals(element)) {
						// Every attribute of the item element is copied into a new map for the
						// item's constructor.
						HashMap<String, String> attrsMap = new HashMap<String, String>();
						int count = x.getAttributeCount();
						for (int i = 0; i < count; i++) {
							attrsMap.put(x.getAttributeName(i), x.getAttributeValue(i));
						}

						currentItem = new AdManager3(attrsMap);

					} else if (HexDecryptUtils.decrypt(new byte[] {}, 83).equals(element)) {
						// A repeated section start replaces the map, dropping earlier entries.
						inValuesSection = true;
						values = new HashMap<String, String>();
					} else if (inValuesSection) {// 在该区块内，按标签名保存文本
						String ret = x.nextText();
						values.put(element, ret);
					} else if (Base64DecryptUtils.decrypt(new byte[] {}, 146).equals(element)) {
						String ret = x.nextText();
						// Empty text adds nothing. String.split treats the delimiter as a regex
						// and drops trailing empty items.
						if (ret.length() > 0) {
							String[] nx = ret.split(HexDecryptUtils.decrypt(new byte[] {}, 148));
							if (nx.length > 0) {
								Collections.addAll(splitValues, nx);
							}
						}
					} else if (Base64DecryptUtils.decrypt(new byte[] {}, 238).equals(element)) {
						// Reads one attribute with no namespace; when it is missing, the null
						// result is skipped.
						String ret = x.getAttributeValue(null, HexDecryptUtils.decrypt(new byte[] {}, 47));
						if (ret != null) {
							attributeValues.add(ret);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					element = x.getName();
					// The item is added only if a container list is open; if no item element has
					// started yet, a null entry is added.
					if (HexDecryptUtils.decrypt(new byte[] {}, 88).equals(element)) {
						if (itemList != null)
							itemList.add(currentItem);
					} else if (HexDecryptUtils.decrypt(new byte[] {}, 19).equals(element)) {
						inValuesSection = false;
					}
					break;
				}
				v = x.next();
			}
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// lastXml is set even after an exception, so a repeat call with the same malformed string
		// keeps the partial results and does not parse again.
		lastXml = xml;
	}
}
