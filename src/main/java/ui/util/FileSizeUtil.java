/*
 * Turns a byte count into text with two decimals in B, KB, MB or GB, using thresholds based on
 * 1024.
 */
package ui.util;

import java.text.DecimalFormat;

public class FileSizeUtil {
    /**
     * Zero returns "0B" directly, and negative sizes fall into the B branch. Example: 1536 gives
     * 1.50KB and 512000 gives 500.00KB.
     */
    public static String formatFileSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String fileSize = "0B";
        if (size == 0) {
            return fileSize;
        } else if (size < 1024) {
            fileSize = decimalFormat.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSize = decimalFormat.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSize = decimalFormat.format((double) size / 1048576) + "MB";
        } else {
            fileSize = decimalFormat.format((double) size / 1073741824) + "GB";
        }
        return fileSize;
    }
}
