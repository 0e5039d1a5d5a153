/*
 * Built by AdEvent2 from the attribute map of one XML element.
 */
package CydeVia.sdk.core.module.xml;

import java.util.HashMap;

public class AdManager3 {

public AdManager3(HashMap<String, String> attrsMap) {


}
}
