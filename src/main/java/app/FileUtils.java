/*
 * Helpers for files in the app's private storage and for sharing a File as a Uri. readFile and
 * writeFile go through the Context's file-input and file-output streams and report failures only
 * by printing stack traces. getFileUri chooses the Uri form by API level.
 */
package app;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static Uri getFileUri(Context context, File file) {
        // From API 24 on, the Uri comes from the FileProvider registered under the package name
        // plus ".fileProvider"; older levels get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static String readFile(Context context, String filename) {
        String res = "";
        try {

            // A missing file returns an empty string without opening a stream; any exception also
            // leaves the result empty.
            if (!fileExists(context.getFilesDir() + File.separator + filename)) {
                return "";
            }

            FileInputStream fin = context.openFileInput(filename);
            // The buffer is sized from available(), and one read into it is decoded as UTF-8.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = new String(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns true only when the path exists; an exception while checking counts as absent.
     */
    public static boolean fileExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void writeFile(Context context, String filename, String writestr) {
        try {
            // MODE_PRIVATE replaces any existing content; the bytes use the platform default
            // charset, while readFile decodes as UTF-8.
            try (FileOutputStream fout = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
                byte[] bytes = writestr.getBytes();
                fout.write(bytes);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
