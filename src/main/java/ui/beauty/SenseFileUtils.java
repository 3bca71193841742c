/*
 * Copies sticker and model files from the APK assets into the app's external files directory, and
 * lists the .zip and .model files found there. copyStickerZipFiles lists an asset folder and
 * copies each matching entry through copyFileIfNeed, which finds each destination with
 * getFilePath. It then scans the destination folder. getStickerFromSd and getStickerZipFilesFromSd
 * only scan, and isZipExists only counts entries. The methods share no state; the external folder
 * on disk links a copy to later scans.
 */
package ui.beauty;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.effects.util.Log2;

public class SenseFileUtils {

	/**
	 * Copies the asset folderPath/filename to the same relative path under the external files
	 * directory. It returns true without copying when that directory is unavailable or the target
	 * already exists, and returns false only when an I/O step fails. createNewFile throws when the
	 * parent folder is missing, so callers create the folder first, as copyStickerZipFiles does.
	 */
	public static boolean copyFileIfNeed(Context context,String filename,String folderPath) {
		String path = getFilePath(context, folderPath + File.separator + filename);
		if(path!=null){
			File dstFile = new File(path);
			// An existing file is kept as it is, so a changed asset never replaces an earlier
			// copy.
			if (!dstFile.exists()) {
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					if (dstFile.exists()) {
						dstFile.delete();
					}
					dstFile.createNewFile();
					String name=folderPath + File.separator + filename;
					is = context.getAssets().open(name);
					if (is == null) {
						Log2.error("copyMode", "the src is not existed");
						return false;
					}
					fos = new FileOutputStream(dstFile);
					byte[] buffer = new byte[4096];
					int len = 0;
					while ((len = is.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}
					is.close();
					fos.close();
				} catch (IOException e) {
					closeQuietly(is);
					closeQuietly(fos);
					dstFile.delete();
					return false;
				}
			}
		}
		return true;
	}
    /**
     * Closes a stream during error cleanup, ignoring null and any IOException from close.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Joins the app's external files directory with a relative name; for example, stickers/a.zip
     * becomes that directory's absolute path plus /stickers/a.zip. Returns null when
     * getExternalFilesDir gives null, such as when shared storage is not mounted.
     */
    public static String getFilePath(Context context, String modelName) {
        Context applicationContext = context.getApplicationContext();
        File externeFilesDir = applicationContext.getExternalFilesDir(null);
        String dstPath = null;
        if (externeFilesDir!=null){
            dstPath = externeFilesDir.getAbsolutePath() + File.separator + modelName;
        }
        return dstPath;
    }

    /**
     * Copies matching assets, then returns a map from file name to absolute path for every .zip or
     * .model file in the external copy of folder. The map covers the whole folder, so files left
     * by earlier runs are included too.
     */
    public static HashMap<String,String> copyStickerZipFiles(Context context, String folder) {

        HashMap<String, String> stickerPathMap = new HashMap<>();
        String[] stickerFiles = null;
        try {
            stickerFiles = context.getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String zipPath = null;
        if (context.getExternalFilesDir(null) != null) {
            zipPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + folder;
            File f = new File(zipPath);
            if (!f.exists()) {
                f.mkdir();
            }
        }
        for (String stickerName : stickerFiles) {
            // This filter is a case-sensitive substring test, while the scan below uses a
            // lower-cased suffix test. So a.zip.bak is copied but left out of the map, and A.ZIP
            // is not copied at all.
            if (stickerName.indexOf(".zip") == -1 && stickerName.indexOf(".model") == -1) {
                continue;
            }
            // The result is ignored, so an asset that fails to copy is simply absent from the
            // scan.
            copyFileIfNeed(context, stickerName,folder);
        }
        // Without external storage nothing was copied, because copyFileIfNeed skips when its path
        // is null, so the map is empty.
        if (zipPath == null) {
            return stickerPathMap;
        }
        File zipFilePath = new File(zipPath);
        File files[] = zipFilePath.listFiles();
        if (files != null && files.length != 0) {
            int i = 0;
            while (i < files.length) {
                if (!files[i].isDirectory()) {
                    String path = files[i].getAbsolutePath();
                    String inPath = files[i].getPath();
                    // Trimmed, lower-cased suffix test; the key is the bare file name and the
                    // value is the absolute path.
                    if (path.trim().toLowerCase().endsWith(".zip")
                            || path.trim().toLowerCase().endsWith(".model")
                    ) {
                        stickerPathMap.put(files[i].getName(), path);
                    }
                }
                i++;
            }
        }
        return stickerPathMap;
    }

    /**
     * True only when the external folder exists and its direct entries number exactly length.
     * Files and subfolders both count, with no extension filter. An empty or missing folder gives
     * false, so length 0 never matches.
     */
    public static boolean isZipExists(Context context, String folder,int length) {
        String zipPath = null;
        if (context.getExternalFilesDir(null) != null) {
            zipPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + folder;
            File f = new File(zipPath);
            if (f.exists()) {
                File[] files = f.listFiles();
                if (files == null || files.length == 0){
                    return false;
                }else {
                    int arrayLength = f.listFiles().length;
                    if (arrayLength == length){
                        return true;
                    }else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Same scan as the end of copyStickerZipFiles, but without copying from assets. The folder is
     * created if missing, so a first call returns an empty map.
     */
    public static HashMap<String,String> getStickerFromSd(Context context, String folder) {

        HashMap<String, String> stickerPathMap = new HashMap<>();
        String zipPath = null;
        if (context.getExternalFilesDir(null) != null) {
            zipPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + folder;
            File f = new File(zipPath);
            if (!f.exists()) {
                f.mkdir();
            }
        }
        if (zipPath == null) {
            return stickerPathMap;
        }
        File zipFilePath = new File(zipPath);
        File files[] = zipFilePath.listFiles();
        if (files != null && files.length != 0) {
            int i = 0;
            while (i < files.length) {
                if (!files[i].isDirectory()) {
                    String path = files[i].getAbsolutePath();
                    String inPath = files[i].getPath();
                    if (path.trim().toLowerCase().endsWith(".zip")
                            || path.trim().toLowerCase().endsWith(".model") ) {
                        stickerPathMap.put(files[i].getName(), path);
                    }
                }
                i++;
            }
        }
        return stickerPathMap;
    }
    /**
     * Like getStickerFromSd, but returns only absolute paths, in the order listFiles gives them,
     * which is not sorted.
     */
    public static List<String> getStickerZipFilesFromSd(Context context, String folder) {
        List<String> stickerPaths = new ArrayList<>();
        String zipPath = null;
        if (context.getExternalFilesDir(null) != null) {
            zipPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + folder;
            File f = new File(zipPath);
            if (!f.exists()) {
                f.mkdir();
            }
        }
        if (zipPath == null) {
            return stickerPaths;
        }
        File zipFilePath = new File(zipPath);
        File files[] = zipFilePath.listFiles();
        if (files != null && files.length != 0) {
            int i = 0;
            while (i < files.length) {
                if (!files[i].isDirectory()) {
                    String path = files[i].getAbsolutePath();
                    String inPath = files[i].getPath();
                    if (path.trim().toLowerCase().endsWith(".zip")
                            || path.trim().toLowerCase().endsWith(".model")
                    ) {
                        stickerPaths.add(path);
                    }
                }
                i++;
            }
        }
        return stickerPaths;
    }
}
