/*
 * Checks that XmlParser loads a byte buffer, selects user nodes by path and walks them one at a
 * time, reading attributes from whichever node the last nextNode call reached.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {
    @Test
    public void walksTheUsersOfAUserList() {
        // The buffer goes on past the root element, with a NUL byte and trailing bytes, and
        // loadXml is still expected to succeed on it.
        byte[] xml = "<RU><UI ID=\"10001\" SX=\"男\" INFO=\"0#3\"/><UI ID=\"10002\"/></RU>\0junk".getBytes(StandardCharsets.UTF_8);
        XmlParser p = new XmlParser();
        assertTrue(p.loadXml(xml));
        assertTrue(p.selectNodes("//RU/UI"));
        // selectNodes leaves no node current, so nextNode must run before the first getAttribute.
        p.nextNode(false);
        assertEquals("10001", p.getAttribute("ID"));
        assertEquals("男", p.getAttribute("SX"));
        p.nextNode(false);
        assertEquals("10002", p.getAttribute("ID"));
        // An attribute the current node lacks reads as null, not as an empty string.
        assertNull(p.getAttribute("INFO"));
        // After the second and last match, nextNode returns null.
        assertNull(p.nextNode(false));
    }
}
