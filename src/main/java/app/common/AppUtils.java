/*
 * Groups static helpers for screen-unit conversion, little-endian int packing and unpacking in
 * byte buffers, byte and text decoding, date formatting and cached parsing, network availability,
 * zodiac lookup, masking of phone and ID numbers, level-to-icon mapping and JSON checks. The
 * methods work independently except getLevelBitmap, which decodes the resource chosen by
 * getLevelIcon. The only shared state is the pattern-keyed parser cache used by parseDate and the
 * public defaultDatePattern read by currentDate.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.huankuai.live.R;

import entity.ChatFont;
import entity.UserDetailInfo;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import ui.util.DateParseException;

public class AppUtils {
    /**
     * Parsers keyed by pattern, filled lazily by parseDate; each read and insert happens under the
     * map's own lock, since HashMap isn't safe for concurrent use.
     */
    private static Map<String, SimpleDateFormat> dateFormatCache = new HashMap<>();
    /**
     * Public and mutable; currentDate reads it on every call, so changing it changes that method's
     * output format.
     */
    public static String defaultDatePattern = "yyyy-MM-dd HH:mm";

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (density * dp + 0.5F);
    }

    /**
     * Returns -1 for a null object, empty key or absent key, so a stored -1 looks the same as a
     * missing one. The value is read as a string and then parsed, so both 5 and "5" give 5, while
     * a fractional or non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public static int getJsonInt(JSONObject json, String key) {
        if (json == null || TextUtils.isEmpty(key) || !json.has(key)) {
            return -1;
        }
        return Integer.parseInt(json.optString(key, "-1"));
    }

    public static int bytesToLittleEndianInt(byte[] bytes, int offset) {
        // When the four bytes don't fit in the array it returns 0, which a caller can't tell from
        // a stored zero.
        if (offset + 3 >= bytes.length) {
            return 0;
        }
        // Builds the int least significant byte first, masking each with 0xFF so sign extension
        // can't leak into higher bits: bytes {0x01, 0x02, 0x03, 0x04} at offset 0 give 0x04030201.
        return (((bytes[(offset + 3)] & 0xFF) << 8
                | bytes[(offset + 2)] & 0xFF) << 8
                | bytes[(offset + 1)] & 0xFF) << 8
                | bytes[(offset + 0)] & 0xFF;
    }

    /**
     * Unlisted levels resolve to the lv1 icon through getLevelIcon.
     */
    public static Bitmap getLevelBitmap(Context context, int level) {
        int iconId = getLevelIcon(context, level);
        return BitmapFactory.decodeResource(context.getResources(), iconId);
    }

    /**
     * Builds a new ChatFont on every call, so callers can change the returned fields without
     * affecting later defaults.
     */
    public static ChatFont defaultChatFont() {
        ChatFont font = new ChatFont();
        font.bIsBold = false;
        font.bIsItalics = false;
        font.bIsUnderLine = false;
        font.color = 0;
        font.nFontSize = 12;
        font.sFacePath = "";
        font.sFontType = "Times New Roman";
        font.managerReply = true;
        font.sTime = "0";
        return font;
    }

    public static String getZodiacName(int month, int day) {
        // Accepts months 1–12; any other month returns "". startDays[month % 12] is the day the
        // sign signs[month % 12] starts in that month: a day before it takes the sign at month-1.
        // For example, March 20 is below 21 and gives signs[2], while March 21 gives signs[3].
        if (month >= 1 && month <= 12 && day >= 1 && day <= 31) {
            String[] signs = new String[]{"魔羯座", "水瓶座", "双鱼座", "牡羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
            int[] startDays = new int[]{22, 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22};
            // Index month % 12 sends December to 0 and wraps the year: December 21 is below
            // startDays[0] = 22 and gives signs[11], while January 19 is below startDays[1] = 20
            // and gives signs[0]. Month length isn't checked, so February 30 passes and is treated
            // like any late February day.
            if (day < startDays[month % 12]) {
                return signs[(month - 1)];
            }
            return signs[month % 12];
        }
        return "";
    }

    public static String formatTime(long timeM, String format) {
        // Creates a formatter per call using the default locale and time zone; timeM is
        // milliseconds since the epoch, and an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format).format(new Date(timeM));
    }

    /**
     * Returns an empty string for null or empty input; otherwise the bytes from
     * CryptoUtil.decodeString are read as UTF-8, with malformed sequences replaced rather than
     * raising an error.
     */
    public static String decodeBase64Utf8(String param) {
        if (TextUtils.isEmpty(param)) return "";
        byte[] input = CryptoUtil.decodeString(param);
        return new String(input, StandardCharsets.UTF_8);
    }

    public static String bytesToString(byte[] bytes) {
        if ((bytes == null) || (bytes.length == 0)) {
            return "";
        }
        int length = bytes.length;
        byte[] copy = new byte[length];
        int index = 0;
        // Treats the array as zero-terminated: bytes are copied up to the first 0 and the rest of
        // copy stays zero. For {0x41, 0x42, 0x00, 0x43} the copy is 41 42 00 00, decoded as AB
        // plus two NUL chars, which trim strips along with every other char up to U+0020, leaving
        // AB.
        while ((index < length) && (bytes[index] != 0)) {
            copy[index] = bytes[index];
            index++;
        }
        try {
            String text = new String(copy, "UTF-8");
            return text.trim();
        } catch (UnsupportedEncodingException e) {
        }
        return "";
    }

    /**
     * Null or empty text returns null rather than throwing, and unparseable text throws
     * DateParseException naming the text. Parsing stops once the pattern is matched, so trailing
     * characters after a valid date are accepted.
     */
    public static Date parseDate(String text, String pattern) throws DateParseException {
        if ((text == null) || ("".equals(text))) {
            return null;
        }
        SimpleDateFormat format;
        synchronized (dateFormatCache) {
            format = dateFormatCache.get(pattern);
            if (format == null) {
                // Locale.ENGLISH makes month and day names parse the same whatever the device
                // locale.
                format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                dateFormatCache.put(pattern, format);
            }
        }
        try {
            // SimpleDateFormat keeps mutable state while parsing, so each cached instance is
            // locked for its parse; different patterns can still parse in parallel.
            synchronized (format) {
                return format.parse(text);
            }
        } catch (ParseException e) {
            throw new DateParseException(
                    "Unexpected format("
                            + text
                            + ") returned from parseDate");
        }
    }

    /**
     * Inverse of bytesToLittleEndianInt: 0x04030201 at offset 0 writes {0x01, 0x02, 0x03, 0x04}.
     * Returns false and leaves the array untouched when the four bytes don't fit.
     */
    public static boolean intToBytes(int value, byte[] bytes, int offset) {
        if (offset + 3 >= bytes.length) {
            return false;
        }
        bytes[(offset + 0)] = ((byte) (value & 0xFF));
        bytes[(offset + 1)] = ((byte) (value >> 8 & 0xFF));
        bytes[(offset + 2)] = ((byte) (value >> 16 & 0xFF));
        bytes[(offset + 3)] = ((byte) (value >> 24 & 0xFF));
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // A null context or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo infos = cm.getActiveNetworkInfo();
        if (infos != null) {
            return infos.isAvailable();
        }
        return false;
    }

    /**
     * Returns false for a null Source; otherwise copies all of Source into Desc starting at
     * offsize.
     */
    public static boolean copyBytes(byte[] Source, byte[] Desc, int offsize) {
        if (Source == null) {
            return false;
        }
        if (Source.length + offsize < Desc.length) {
            int leftLen = Desc.length - offsize;
            if (leftLen <= 0) {
                return false;
            }
        }
        System.arraycopy(Source, 0, Desc, offsize, Source.length);
        return true;
    }

    /**
     * Returns the ID text at index 0 and the phone text at index 1, each defaulting to the
     * update_no_certification and update_no_bindphone strings when that field is empty; userInfo
     * must be non-null.
     */
    public static String[] maskUserInfo(Context context, UserDetailInfo.RealName1Bean userInfo) {

        String[] results = new String[2];
        results[0] = context.getResources().getString(R.string.update_no_certification);
        results[1] = context.getResources().getString(R.string.update_no_bindphone);
        String id;
        String phone;
        if (!TextUtils.isEmpty(userInfo.getPhoneNum())) {
            int phoneLen = userInfo.getPhoneNum().length();
            // Numbers of 9 or more chars keep the first 3 and last 4 around four stars, so
            // 12345678901 becomes 123****8901; shorter numbers are shown unmasked.
            if (phoneLen >= 9) {
                phone = userInfo.getPhoneNum().substring(0, 3) +
                        "****" +
                        userInfo.getPhoneNum().substring(phoneLen - 4, phoneLen);
            } else {
                phone = userInfo.getPhoneNum();
            }
            results[1] = phone;
        }

        if (!TextUtils.isEmpty(userInfo.getRealID())) {
            int idLen = userInfo.getRealID().length();
            // IDs of 10 or more chars keep the first 7 and last 2 around five stars, so
            // ABCDEFGHIJKLMNOPQR becomes ABCDEFG*****QR; shorter IDs are shown unmasked.
            if (idLen >= 10) {
                id = userInfo.getRealID().substring(0, 7) +
                        "*****" +
                        userInfo.getRealID().substring(idLen - 2, idLen);
            } else {
                id = userInfo.getRealID();
            }
            results[0] = id;
        }

        return results;
    }


    /**
     * Any level without a case, such as 0, 15 or 100, keeps the initial lv1 id. Several levels
     * share an icon: 1 to 3 use lv1, 4 to 9 use lv4, and 16 reuses lv12.
     */
    public static int getLevelIcon(Context mContext, int level) {
        int id = R.mipmap.lv1;
        switch (level) {
            case 1:
                id = R.mipmap.lv1;
                break;
            case 2:
                id = R.mipmap.lv1;
                break;
            case 3:
                id = R.mipmap.lv1;
                break;

            case 4:
                id = R.mipmap.lv4;
                break;
            case 5:
                id = R.mipmap.lv4;
                break;
            case 6:
                id = R.mipmap.lv4;
                break;
            case 7:
                id = R.mipmap.lv4;
                break;
            case 8:
                id = R.mipmap.lv4;
                break;
            case 9:
                id = R.mipmap.lv4;
                break;

            case 10:
                id = R.mipmap.lv10;
                break;
            case 11:
                id = R.mipmap.lv11;
                break;
            case 12:
                id = R.mipmap.lv12;
                break;
            case 13:
                id = R.mipmap.lv13;
                break;
            case 14:
                id = R.mipmap.lv14;
                break;
            case 16:
                id = R.mipmap.lv12;
                break;

            case 21:
                id = R.mipmap.lv21;
                break;
            case 22:
                id = R.mipmap.lv22;
                break;
            case 23:
                id = R.mipmap.lv23;
                break;
            case 24:
                id = R.mipmap.lv24;
                break;
            case 25:
                id = R.mipmap.lv25;
                break;
            case 26:
                id = R.mipmap.lv26;
                break;
            case 27:
                id = R.mipmap.lv27;
                break;
            case 28:
                id = R.mipmap.lv28;
                break;
            case 29:
                id = R.mipmap.lv29;
                break;
            case 30:
                id = R.mipmap.lv30;
                break;
            case 31:
                id = R.mipmap.lv31;
                break;
            case 36:
                id = R.mipmap.lv36;
                break;
            case 200:
                id = R.mipmap.lv200;
                break;
            case 300:
                id = R.mipmap.lv300;
                break;
            case 500:
                id = R.mipmap.lv500;
                break;

        }
        return id;
    }


    /**
     * If defaultDatePattern has been set to an invalid pattern, the formatter constructor throws,
     * the stack trace is printed and null is returned.
     */
    public static String currentDate() {
        String date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(defaultDatePattern);
            GregorianCalendar gcalendar = new GregorianCalendar();
            gcalendar.add(Calendar.DATE, 0);
            date = sdf.format(gcalendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * True only when the text parses to a JSON object: an array such as [1] or a bare number gives
     * false, and any exception thrown while parsing also gives false.
     */
    public static boolean isValidJson(String json) {
        JsonParser parser = new JsonParser();
        try {
            JsonElement je = parser.parse(json);
            if (je == null) return false;
            if (!je.isJsonObject()) return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
