/*
 * Reads and sets the MAC flag in the Permission store, defaulting to false; nothing here resets
 * it.
 */
package app.storage;

import ui.global.AppStatus;

public class PermissionStore extends PreferenceStore{
    public static boolean isMacPermitted() {
        return getBoolean(AppStatus.application, "Permission", "MAC", false);
    }

    public static void setMacPermitted() {
        putBoolean(AppStatus.application, "Permission", "MAC", true);
    }
}
