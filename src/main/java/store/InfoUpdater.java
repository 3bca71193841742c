/*
 * Exposes a static updateInfo entry point that takes a MyInfo.MyInfoUpdate value.
 */
package store;

public final class InfoUpdater {
    public static void updateInfo(MyInfo.MyInfoUpdate info) {
    }
}
