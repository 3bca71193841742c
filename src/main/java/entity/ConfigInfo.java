package entity;

/**
 * The base config's "Config" object, read by field name with Gson.
 */
public class ConfigInfo {
    /**
     * Backpack web page.
     */
    public String BagUrl;
    /**
     * "1" shows the sign-in icon in the hall.
     */
    public String SignActivity;
    /**
     * Gifts per row on the drawing board. It divides the screen width, so it keeps the board's own
     * default of 20 when the config leaves it out.
     */
    public int MaxDrawGitfWidth = 20;
}
