package ui.global;

/**
 * Values the code reads at run time; the Application fills the package ones at start.
 */
public class AppConfig {
    public static String packageName;
    public static String versionName;
    public static int versionCode;
    public static String appName;
    /** Channel number; parsed as an int when entering a room. */
    public static String channelId = "1";
    /** Preference file for first-run flags. */
    public static String dataFolder = "huankuai_config";
    /** Device id. */
    public static String cookie;
    /** Salt of the key header; none is given. */
    public static String secretKey = "";
    /** Socket protocol version sent to the server. */
    public static int pageSize = 1;
    /** Network operator 1..4, from BaseConfig.getSPInfo(). */
    public static int pageIndex = 1;
    /** The socket login succeeded. */
    public static boolean isDebug;
    /** Hiding is allowed for this user. */
    public static boolean isInit;
    public static boolean isFirstRun;
    public static boolean isLoggedIn;
    public static boolean isDayChanged;
    public static long buildTime;
    /** The user whose message thread is open. */
    public static int loginCount;
    /** Screen width and height in pixels. */
    public static int retryCount;
    public static int mode;
}
