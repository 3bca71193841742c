package app;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Loads an XML document from NUL-terminated bytes, selects elements by a path ("//RU/UI" = any UI
 * whose parent is RU, "/RU/UI" = from the root) and walks them, reading the current one's attributes.
 */
public class XmlParser {
    private final List<String> mPaths = new ArrayList<>();
    private final List<Map<String, String>> mNodes = new ArrayList<>();
    private boolean mLoaded;
    private final List<Map<String, String>> mSelected = new ArrayList<>();
    private int mIndex;
    private Map<String, String> mCurrent;

    /**
     * Parses the bytes up to the first NUL; the encoding comes from the XML declaration, else UTF-8.
     */
    public boolean loadXml(byte[] data) {
        mPaths.clear();
        mNodes.clear();
        mLoaded = false;
        int len = 0;
        while (len < data.length && data[len] != 0) {
            len++;
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new ByteArrayInputStream(data, 0, len), null);
            List<String> stack = new ArrayList<>();
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    String path = (stack.isEmpty() ? "" : stack.get(stack.size() - 1)) + "/" + parser.getName();
                    stack.add(path);
                    Map<String, String> attrs = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    mPaths.add(path);
                    mNodes.add(attrs);
                } else if (type == XmlPullParser.END_TAG) {
                    stack.remove(stack.size() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPaths.clear();
            mNodes.clear();
            return false;
        }
        mLoaded = !mNodes.isEmpty();
        return mLoaded;
    }

    /**
     * False only when no document is loaded; an empty selection is a success.
     */
    public boolean selectNodes(String path) {
        mSelected.clear();
        mIndex = 0;
        mCurrent = null;
        if (!mLoaded) {
            return false;
        }
        boolean anyDepth = path.startsWith("//");
        String suffix = anyDepth ? path.substring(1) : path;
        for (int i = 0; i < mPaths.size(); i++) {
            if (anyDepth ? mPaths.get(i).endsWith(suffix) : mPaths.get(i).equals(suffix)) {
                mSelected.add(mNodes.get(i));
            }
        }
        return true;
    }

    /**
     * Moves to the next selected element (to the first one again when reset) and returns its
     * attributes, or null at the end.
     */
    public Map<String, String> nextNode(boolean reset) {
        if (reset) {
            mIndex = 0;
        }
        mCurrent = mIndex < mSelected.size() ? mSelected.get(mIndex++) : null;
        return mCurrent;
    }

    /**
     * The attribute of the current element, or null when it has none of that name.
     */
    public String getAttribute(String name) {
        return mCurrent == null ? null : mCurrent.get(name);
    }
}
