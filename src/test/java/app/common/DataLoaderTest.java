/*
 * Checks that each list URL built by DataLoader carries the same trailing set of check parameters.
 */
package app.common;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
    @Test
    public void urlsCarryTheCheckParameters() {
        for (String url : new String[]{DataLoader.getAnchorListUrl(2, "ListpageHot"), DataLoader.getAnchorList(1, "ListpageFollow"),
                DataLoader.getRandomAnchors(), DataLoader.getHallTabTitle(), DataLoader.getHallBanner(), DataLoader.topListUrl(61, 1),
                DataLoader.top2Url(3), DataLoader.getWeekStar(0)}) {
            // The pattern requires a query string that ends, in this order, with pkName, version,
            // type, devicetype=android and a numeric isCheck.
            assertTrue(url, url.matches("[^?]+\\?.*[?&]pkName=[^&]+&version=[^&]+&type=[^&]+&devicetype=android&isCheck=\\d+"));
        }
        // The H5 activity URL is not held to that pattern, only to its path and a uid parameter.
        assertTrue(DataLoader.getActivityHallH5().contains("/v2/Room/talkevents.aspx?&uid="));
    }
}
