/*
 * Checks two XML readers of this package under Robolectric. ActivityContextHolder.create maps the
 * root's child texts, and AdEvent2.parse collects values, split values and attribute values.
 */
package CydeVia.sdk.core.module.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XmlParsersTest {
    @Test
    public void childTexts_ofTheRoot() {
        ActivityContextHolder p = ActivityContextHolder.create("<r><a>1</a><b>x</b><c/></r>");
        // Only children with text are mapped, so the empty <c/> is left out and getValue falls
        // back to its default.
        assertEquals(Map.of("a", "1", "b", "x"), p.values);
        assertEquals("dflt", p.getValue("c", "dflt"));
    }

    @Test
    public void emptyOrBrokenXml_givesNothing() {
        // Both empty input and an unclosed document give null rather than an empty reader.
        assertNull(ActivityContextHolder.create(""));
        assertNull(ActivityContextHolder.create("<r><a>"));
    }

    @Test
    public void pullParser_hiddenEncodingAndTagNames_collectsNothing() {
        // the input encoding name is hidden ("") and refused; the section and item tag names are hidden too
        AdEvent2 p = new AdEvent2();
        p.parse("<cfg><values><k>v</k></values><split>a,b</split></cfg>");
        // Nothing is collected and values stays null, yet lastXml still records the whole input.
        assertNull(p.values);
        assertTrue(p.splitValues.isEmpty());
        assertTrue(p.attributeValues.isEmpty());
        assertEquals("<cfg><values><k>v</k></values><split>a,b</split></cfg>", p.lastXml);

        // what an earlier document left goes when another is parsed
        p.splitValues.add("old");
        p.attributeValues.add("old");
        p.parse("<cfg/>");
        assertTrue(p.splitValues.isEmpty());
        assertTrue(p.attributeValues.isEmpty());
    }
}
