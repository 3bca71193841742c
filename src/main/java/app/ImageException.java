/*
 * Checked exception carrying only a message; createSavePath throws it for blank path arguments.
 */
package app;

public class ImageException extends Exception {
    public ImageException(String msg) {
        super(msg);
    }
}
