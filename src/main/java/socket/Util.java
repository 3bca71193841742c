package socket;

public class Util {
    /**
     * Cuts the text at its first NUL character, like a C string.
     */
    public static String interceptChar0Before(String str) {
        int end = str.indexOf('\0');
        return end < 0 ? str : str.substring(0, end);
    }
}
