/*
 * Parses an XML string with DOM and records, for each element directly under the root, its tag
 * name mapped to the value of its first child node. create returns a holder only when the string
 * is non-empty and parse succeeds, and null otherwise. getValue then reads that map with a
 * caller-supplied fallback.
 */
package CydeVia.sdk.core.module.xml;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ActivityContextHolder {


	/**
	 * xml根节点下各子节点的文本
	 */
	public final HashMap<String, String> values = new HashMap<String, String>();

	public static ActivityContextHolder create(String xml) {
		if (!TextUtils.isEmpty(xml)) {
			ActivityContextHolder parser = new ActivityContextHolder();
			if (parser.parse(xml)) {
				return parser;
			}
		}
		return null;
	}

	/**
	 * Returns false on a configuration, SAX or I/O error, and true once the document parses, even
	 * when no entries were added.
	 */
	public final boolean parse(String xmlstr) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		Document document = null;
		try {
			builder = factory.newDocumentBuilder();
			// getBytes uses the platform default charset to encode the string before parsing.
			InputStream inStream = new ByteArrayInputStream(xmlstr.getBytes());
			document = builder.parse(inStream);
			// 获取节点
			Element root = document.getDocumentElement();
			if (root != null) {
				NodeList infoNodes = root.getChildNodes();
				for (int i = 0; i < infoNodes.getLength(); i++) {
					Node node = infoNodes.item(i);
					if (node == null) {
						continue;
					}
					if (node.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					Element childNode = (Element) node;
					// Elements with no children are skipped. Only the first child counts, so
					// <a>x<b/>y</a> stores "x"; if that first child is an element, DOM gives a
					// null value, which is stored as null.
					if (childNode.getFirstChild() == null) {
						continue;
					}
					// A repeated tag name overwrites the earlier entry, so the last occurrence
					// wins.
					values.put(childNode.getNodeName(),
							childNode.getFirstChild().getNodeValue());
				}
			}
			return true;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getValue(String key, String defaValue) {
		// containsKey is checked rather than testing for null, so a key stored with a null value
		// returns null, not the default.
		if (values.containsKey(key)) {
			return values.get(key);
		}
		return defaValue;
	}
}
