/*
 * Final utility class exposing a static bind method that accepts an ActionCallback.
 */
package ui.dialog;

public final class CallbackUtil {

    public static void bind(ActionCallback actionCallback) {
    }
}
