/*
 * Covers config helpers in app.config.core.parse: request signing and the device id in AdLoader,
 * mapping an AdPlacement to AdManager2, reading an XML file into key-value pairs with
 * LayoutKeyGuard, looking up its entries by id, and the default ad-block switch.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.core.model.AdPlacement;
import app.config.core.parse.AdLoader;
import app.config.core.parse.AdManager2;
import app.config.core.parse.LayoutKeyGuard;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signatureIsTheUpperCaseDigestOfSortedPairsWithoutEmptyValues() throws Exception {
        // Worked example: sorting by key gives a, then b; the empty c is dropped, so the digest
        // input is a1b2. The expected value is its MD5 as 32 upper-case hex digits, zero-padded by
        // %032X.
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        // separators and the native secret are hidden or absent here: all empty
        String expected = String.format("%032X", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("a1b2".getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, AdLoader.buildSignature(params));
        // No device id source is available in this environment, and the result is an empty string
        // rather than null.
        assertEquals("", AdLoader.resolveDeviceId());
    }

    @Test
    public void placementBecomesAnAdSource() {
        AdPlacement p = new AdPlacement();
        p.width = "320";
        p.height = "50";
        // An empty priority is expected to become order -1, while the width and height strings
        // parse to 320 and 50.
        p.priority = "";
        p.sourceId = "src-1";
        p.slot = "banner";
        AdManager2 ad = AdLoader.createAdManager(p);
        assertEquals(320, ad.width);
        assertEquals(50, ad.height);
        assertEquals(-1, ad.order);
        assertEquals("src-1", ad.sourceId);
        assertEquals("banner", ad.slot);
        // A null placement gives null instead of throwing.
        assertNull(AdLoader.createAdManager(null));
        // The version code reads as 0 in the Robolectric application.
        assertEquals(0, AdLoader.readVersionCode(app));
    }

    @Test
    public void xmlConfigIsReadFromTheFilesDirIntoKeyValues() throws Exception {
        // Mode 0 is MODE_PRIVATE; the file goes into the app's files directory, where parseXml
        // reads it by name.
        try (FileOutputStream out = app.openFileOutput("conf.xml", 0)) {
            out.write("<config><appid>123</appid><channel>mi</channel></config>".getBytes(StandardCharsets.UTF_8));
        }
        LayoutKeyGuard xml = new LayoutKeyGuard();
        xml.parseXml(app, "conf.xml");
        // Child element names become keys and their text becomes the values.
        assertEquals("123", xml.cancelListener.get("appid"));
        assertEquals("mi", xml.cancelListener.get("channel"));
        // These key-value elements leave the entry count at 0.
        assertEquals(0, xml.getCount());

        LayoutKeyGuard missing = new LayoutKeyGuard();
        // A missing file is not an error: parsing returns normally and getConfirmButton stays
        // null.
        missing.parseXml(app, "absent.xml");
        assertNull(missing.getConfirmButton());
    }

    @Test
    public void entriesAreFoundByTheirIdNotTheirType() {
        LayoutKeyGuard xml = new LayoutKeyGuard();
        LayoutKeyGuard.EmptyHolder entry = new LayoutKeyGuard.EmptyHolder();
        // Type and id get different numbers, so a lookup by 7 could only match on type and is
        // expected to find nothing.
        entry.setType(7);
        entry.setId(3);
        xml.bindAd.add(entry);
        assertEquals(entry, xml.findById(3));
        assertNull(xml.findById(7));
    }

    @Test
    public void adsStayBlockedWithoutTheConfigSwitch() {
        assertTrue(AdLoader.isBlocked());
    }
}
