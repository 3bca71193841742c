/*
 * Image and storage helpers: resolving a content, file or document Uri to a file path through
 * MediaStore's data column, choosing and creating an image save directory on external storage or a
 * fallback, and saving bitmaps as JPEG. saveBitmap first trims the target's parent directory
 * through trimCache, which deletes the oldest files once the folder or the free space crosses
 * limits, then skips writing when free external space is under 10 MB. getPath uses the
 * document-aware resolver from API 19 on and a direct MediaStore query before that.
 */
package app;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class ImageUtils {
    /**
     * 判断内存卡剩余内存(MB)
     */
    public static int getAvailableStorageMb() {
        // Available blocks times block size is computed as a double so the product of the two ints
        // can't overflow, then divided down to whole megabytes; e.g. 2,621,440 blocks of 4096
        // bytes give 10240 MB.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double mStorage = (double) stat.getAvailableBlocks() * stat.getBlockSize();
        return (int) (mStorage / 1024 / 1024);
    }

    public static Bitmap decodeBitmapSafe(String path) {
        Bitmap bitmap;
        try {
            // An OutOfMemoryError while decoding is caught and turned into a null result after
            // requesting garbage collection; decodeFile also returns null for a file it can't
            // decode.
            bitmap = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            System.gc();
            bitmap = null;
            e.printStackTrace();
        }
        return bitmap;
    }


    public static String getPath(Context context, Uri fileUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getDocumentPath(context, fileUri);
        } else {
            return getPathLegacy(context, fileUri);
        }
    }

    /**
     * Queries only MediaStore's DATA column for the Uri and returns its value from the first row;
     * a null or empty cursor or any exception yields null, and the cursor is closed in every case.
     */
    private static String queryDataColumn(Context context, Uri fileUri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(fileUri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            // a failed query yields null
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public static String createSavePath(String imagePath, String defaultPath) throws ImageException {
        String s_path = defaultPath;//创建 地址
        // Both arguments must be non-blank; imagePath is expected to start and end with a
        // separator, since createDirs receives it without its first and last characters. E.g.
        // "/app/images/" creates root/app and root/app/images and returns root + "/app/images/".
        if (imagePath.trim().equals("") || defaultPath.trim().equals("")) {
            throw new ImageException("初始化图片的保存文件路径传入的参数有误");
        }
        // With mounted external storage the result is the storage root joined with imagePath;
        // otherwise defaultPath is returned and only its last level is created, since mkdir makes
        // no missing parents.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果SDcard 存在
            File s_file_sdcard = Environment.getExternalStorageDirectory();
            createDirs(s_file_sdcard.getPath(), imagePath.substring(1, imagePath.length() - 1));
            StringBuffer sb = new StringBuffer();
            sb.append(s_file_sdcard.getPath()).append(imagePath);
            //设置保存的路径
            File s_file_dir = new File(sb.toString());
            if (!s_file_dir.exists()) {
                s_file_dir.mkdir();//创建文件夹
            }
            s_path = sb.toString();//当SD卡存在 路径为SD卡路径
        } else {
            File s_file_dir = new File(defaultPath);
            if (!s_file_dir.exists()) {
                s_file_dir.mkdir();//创建文件夹
            }//当SD卡不存在 路径为手机内存路径
        }
        return s_path;
    }

    public static void saveBitmap(Bitmap image, String filepath) {
        try {
            // A null bitmap or path does nothing; every failure is printed and swallowed, so
            // callers get no signal whether the file was written.
            if (image == null || filepath == null) return;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {//如果SDcard 存在
                // trimCache is an instance method, so a throwaway instance runs it on the target
                // directory before the free-space check.
                ImageUtils imageUtils = new ImageUtils();
                String parent = new File(filepath).getParent();
                if (parent != null) imageUtils.trimCache(parent);
                // Below 10 MB of free external space the save is skipped, even after trimming.
                if (10 > getAvailableStorageMb()) {
                    return;
                }
            }
            FileOutputStream out = null;
            final File file = new File(filepath);
            try {
                out = new FileOutputStream(file);
                // Writes a quality-100 JPEG; the stream is flushed and closed only when compress
                // reports success, and the finally block closes it again in any case.
                if (image.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.flush();
                    out.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    @SuppressLint("NewApi")
    private static String getDocumentPath(Context context, Uri fileUri) {
        String filePath = null;
        // Document Uris are resolved by provider: for media documents the id after ':' (e.g.
        // "image:42" gives 42) is matched against the _ID column of external images; for downloads
        // the whole document id must parse as a long and is appended to the public downloads Uri.
        // Other document authorities leave the path null.
        if (DocumentsContract.isDocumentUri(context, fileUri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(fileUri);
            if (isMediaDocument(fileUri)) { // MediaProvider
                // 使用':'分割
                String id = documentId.split(":")[1];

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {
                        id
                };
                filePath = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(fileUri)) { // DownloadsProvider
                // For downloads, a document id that is not a plain number yields null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse
                            ("content://downloads/public_downloads"), Long.valueOf(documentId));
                    filePath = queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    filePath = null;
                }
            }
        } else if ("content".equalsIgnoreCase(fileUri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = queryDataColumn(context, fileUri, null, null);
        } else if ("file".equals(fileUri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = fileUri.getPath();
        }
        return filePath;
    }


    /**
     * Walks the '/'-separated names under filePath, creating the base and each successive level
     * that doesn't exist yet; e.g. ("/sdcard", "a/b") ensures /sdcard, /sdcard/a and /sdcard/a/b.
     */
    public static void createDirs(String filePath, String fileName) {
        String[] dirArray = fileName.split("/");
        File file = new File(filePath);
        File fileT;
        for (int i = 0; i < dirArray.length; i++) {
            if (!file.exists()) file.mkdir();
            fileT = new File(file + File.separator + dirArray[i]);
            file = fileT;
            if (!fileT.exists()) file.mkdir();
        }
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static String getPathLegacy(Context context, Uri fileUri) {
        return queryDataColumn(context, fileUri, null, null);
    }


    /**
     * Sums the sizes of the directory's entries; above 8 MB, or with under 10 MB free on external
     * storage, it sorts them oldest first and deletes the first 40 percent plus one, e.g. 10 files
     * remove (int)(4.0+1) = 5. The count never exceeds the number of entries: 1 file gives 1, 2
     * files give 1.
     */
    public void trimCache(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        int dirSize = 0;
        for (int i = 0; i < files.length; i++) {
            dirSize += files[i].length();
        }
        if (dirSize > 1024 * 1024 * 8 || 10 > getAvailableStorageMb()) {
            int removeFactor = (int) ((0.4 * files.length) + 1);
            Arrays.sort(files, new ModifiedTimeComparator());
            for (int i = 0; i < removeFactor; i++) {
                files[i].delete();
            }
        }
    }

    /**
     * Orders files by lastModified ascending, so index 0 is the oldest.
     */
    class ModifiedTimeComparator implements Comparator<File> {

        @Override
        public int compare(File file, File newFile) {
            if (file.lastModified() > newFile.lastModified()) {
                return 1;
            } else if (file.lastModified() == newFile.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
