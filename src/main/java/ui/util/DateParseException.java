package ui.util;

/**
 * Thrown by AppUtils.parseDate when the text does not match the pattern.
 */
public class DateParseException extends Exception {
    public DateParseException(String message) {
        super(message);
    }
}
