// Stands in for the effects SDK's LicenseChecker (licence service): always refuses
package effects.sdk.video.core.util;

import android.content.Context;

public class LicenseChecker {
    public static boolean check(Context context) {
        return false;
    }
}
