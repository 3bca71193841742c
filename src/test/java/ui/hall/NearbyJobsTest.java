/*
 * Checks that the nearby tab lists the anchors of the city the device is in. A shadow replaces
 * Geocoder.getFromLocation so that any coordinates resolve to Riverside. The shadow
 * LocationManager gets the network provider enabled and a last-known fix at 30.5, 114.3. The test
 * then switches the pager to the nearby page and waits until its list holds two anchors, Mia then
 * Noa.
 */
package ui.hall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.viewpager2.widget.ViewPager2;

import com.huankuai.live.R;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import entity.AnchorInfo;
import support.Flow;
import support.Home;
import ui.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearbyJobsTest.RiversideGeocoder.class)
public class NearbyJobsTest {
    /** The device's geocoder: every fix is in Riverside. */
    @Implements(Geocoder.class)
    public static class RiversideGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.US);
            a.setLatitude(lat);
            a.setLongitude(lng);
            a.setLocality("Riverside");
            return List.of(a);
        }
    }

    @Test
    public void nearbyTabListsTheAnchorsOfTheFixsCity() {
        HomeActivity home = Home.open("alice", "alice123");
        HallFragment hall = (HallFragment) home.getSupportFragmentManager().findFragmentByTag("hallFragment");
        Flow.waitFor(() -> hall.getFragments().size() == 4);
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and the fix is stored before the page switch, so both are
        // already present when the nearby page becomes current.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        // a swipe to the nearby page
        ((ViewPager2) home.findViewById(R.id.hall_vp)).setCurrentItem(2, false);
        List<AnchorInfo> near = HallJobsTest.loaded((NearbyAnchorFragment) hall.getFragments().get(2), 2);
        assertEquals("Mia", near.get(0).Nickname);
        assertEquals("Noa", near.get(1).Nickname);
    }
}
