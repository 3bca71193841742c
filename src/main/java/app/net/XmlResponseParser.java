/*
 * Flattens a pipe-suffixed XML reply into a map from element name to text, returning null on any
 * parse error.
 */
package app.net;

import android.util.Log;
import android.util.Xml;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XmlResponseParser {
    public static Map<String, String> parseXmlResponse(String xmlText) {
        Map<String, String> resultMap = null;
        try {
            // Only the text before the first | is parsed, so <xml><a>1</a></xml>|x yields {a=1}.
            String xml = xmlText.split("\\|")[0];
            resultMap = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {// 如果事件类型不是文档结束
                String nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // The root xml element is skipped. A repeated name keeps its last value,
                        // and an element with child elements makes nextText throw, so the whole
                        // result becomes null.
                        if (!"xml".equals(nodeName)) {
                            resultMap.put(nodeName, parser.nextText());
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Log.e("orion", e.toString());
            return null;
        }
        return resultMap;
    }
}
