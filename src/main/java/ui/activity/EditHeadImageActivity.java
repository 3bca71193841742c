/*
 * Lets the user replace their profile picture: a camera shot or gallery pick is sent to the system
 * crop activity as a square of screen width, and the cropped file is saved, uploaded and written
 * to the profile. onActivityResult is the hub. Camera and gallery results go through cropImage to
 * startCrop. The crop result is read from cropUri by handleCropResult, which hands off to
 * saveBitmap, uploadHeadImage and then updateUserInfo. photoFile, cameraUri, tempPath, cropUri and
 * savePath carry paths between these steps across activity results. savePath and the button
 * listeners are set only in initSavePath, so it must run before a capture starts or a crop is
 * saved.
 */
package ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import entity.UserDetailInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.FileUtils;
import app.ImageException;
import app.ImageUtils;
import app.util.Md5Util;
import app.common.EmptyUtil;
import app.common.ServerUrls;
import app.http.ApiClient;
import app.storage.UserInfoStore;
import app.util.PermissionHelper;

import store.MyInfo;
import store.UserPreUtils;

import ui.base.BaseTitleActivity;
import ui.util.ImageLoader;

public class EditHeadImageActivity extends BaseTitleActivity {

    /**
     * Only the first Back event (repeat count 0) finishes the screen and is consumed;
     * auto-repeated events from a held key fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 拍照
    final void takePhoto(){
        // This intent is used only on the pre-N path; launchCamera builds its own for N and later.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current millisecond in the name gives every shot a new file. On N and later the
        // camera writes here.
        photoFile =  new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"+System.currentTimeMillis()+".jpg");
        Log.e(tag, "takePhoto: "+photoFile.getAbsolutePath() );
        File outFile = photoFile.getParentFile();
        outFile.mkdirs();
        try {
            // The directory comes from ImageUtils.createSavePath, which may throw into the catch
            // below; the millisecond prefix makes names such as 123_temp.jpg unique per shot.
            String imageFilePath = ImageUtils.createSavePath(IIMAGE_PATH, getFilesDir().getAbsolutePath() + IIMAGE_CACHE_PATH)
                    + System.currentTimeMillis() + "_temp.jpg";
            // tempPath is the file the camera writes: photoFile on N and later, and the path
            // handed to the camera before N.
            tempPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? photoFile.getAbsolutePath() : imageFilePath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                launchCamera();
            } else {
                // Before N the camera gets a MediaStore content Uri whose DATA column is
                // imageFilePath, so the shot lands at that path; the Uri is kept in cameraUri for
                // the crop step.
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.ImageColumns.DATA, imageFilePath);
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(cameraIntent, PICK_FROM_CAMERA);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开系统相机
     */
    private void launchCamera() {
        // Relies on takePhoto having set photoFile; the grant flags let the camera app write
        // through the Uri FileUtils.getFileUri builds.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = FileUtils.getFileUri(this, photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,  cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK, so a cancelled camera, picker or crop changes
        // nothing; super is called last for every code.
        if (requestCode == PICK_FROM_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(photoFile);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
            }
        } else if (requestCode == PICK_FROM_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // cameraUri is the Uri the camera wrote to, set by takePhoto or launchCamera, so
                // it is the crop source.
                cropImage(cameraUri);
            }
        } else if (requestCode == PICK_FROM_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri=null;
                // On N and later the picked Uri is turned into a file path and wrapped again.
                // photoFile now points at the picked image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String path = ImageUtils.getPath(this,data.getData());
                    try {
                        // If this throws, uri stays null and the error toast below is shown. A
                        // null path, which getPath gives for a Uri it cannot resolve, throws here.
                        photoFile = new File(path);
                        uri = FileUtils.getFileUri(this,photoFile);
                    } catch (Exception e) {

                    }

                } else {
                    uri = data.getData();
                }
                if (uri!=null )
                    cropImage(uri);
                else{
                    Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == CROP_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e(tag, "data!=null "+(data!=null));
                // The crop is read back from cropUri, not from data, because startCrop sets
                // return-data to false. The result Intent may be null.
                if (cropUri != null) {
                    handleCropResult(data);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // 处理裁剪结果
    private void handleCropResult(Intent data) {
        Bitmap bitmap;
        // The stream is closed by try-with-resources; an IOException on opening is only logged, so
        // nothing is saved or uploaded.
        try (InputStream in = getContentResolver().openInputStream(cropUri)) {
            bitmap = BitmapFactory.decodeStream(in);

            saveBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the crop to savePath, deletes the camera's temporary file, then uploads savePath; an
     * exception at any step skips the upload. The finally block recycles the bitmap either way, so
     * it must not be used after this call.
     */
    private void saveBitmap(Bitmap b) {
        Log.e(tag, "saveImage:00 ");

        try {
            ImageUtils.saveBitmap(b, savePath);
           // tempPath is removed only after the save succeeded, so a failed save leaves the
           // capture in place.
           if(tempPath!=null && new File(tempPath).exists())
               new File(tempPath).delete();
            Log.e(tag, "saveImage: ");

            uploadHeadImage(savePath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(b!=null && !b.isRecycled()){
                b.recycle();
            }
        }
    }

    private void cropImage(Uri uri) {
        // needRotate is always true from here, so every crop first gets the EXIF rotation check on
        // tempPath.
        startCrop(uri, true);
    }

    private SimpleDraweeView head_img = null;
    private ImageView img_cancel = null;
    private AppCompatButton takePhoto = null;
    private AppCompatButton choicePhoto = null;
    /**
     * cameraUri is where the camera wrote its shot; cropUri is where the crop activity writes,
     * read back by handleCropResult.
     */
    private Uri cameraUri;
    private Uri cropUri;
    /**
     * The camera's output file, rotated in place by startCrop and deleted after a successful save.
     */
    private String tempPath;
    /**
     * Display width in pixels, used both as the crop output size and as the square size of
     * head_img.
     */
    private int point;
    private UserDetailInfo userInfo;
    private String savePath = null;
    /**
     * 拍照
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_SCAN=98;
    /**
     * 从相册中取图片
     */
    private static final int PICK_FROM_FILE = 2;

    /**
     * 裁剪完毕
     */
    private static final int CROP_REQ_CODE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_head_image);
        setTitleText(getString(R.string.string_edit_head_image));
        head_img = (SimpleDraweeView) findViewById(R.id.head_image);
        takePhoto = (AppCompatButton) findViewById(R.id.txt_take_photo);
        choicePhoto = (AppCompatButton) findViewById(R.id.txt_choice_photo);
        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        userInfo = UserInfoStore.getUserInfo();
        // onStart and startCrop both read point, so it must be set here first.
        point = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        String url = userInfo.getHeadImg();
        if (userInfo.getHeadImg() == null) {
            ImageLoader.loadResource(head_img, R.mipmap.defaulthead);
        } else {
            showHeadImage(head_img,url);
        }
        requestCameraPermission();
    }

    private void showHeadImage(SimpleDraweeView headImageView, String url) {
        if (!url.startsWith("http"))
            url = "https://"+url;
        ImageLoader.loadUrl(headImageView,url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 头像显示为屏幕宽度的正方形
        ViewGroup.LayoutParams vp = head_img.getLayoutParams();
        vp.width = point;
        vp.height = point;
        head_img.setLayoutParams(vp);
    }
    /**
     * Set by takePhoto and, on N and later, by a gallery pick; read by launchCamera and the
     * media-scan branch.
     */
    File photoFile;

    /**
     * 开始剪切
     */
    private void startCrop(Uri selUri, boolean needRotate) {
        // Requests a 1:1 crop scaled to point by point pixels, e.g. 1080 by 1080 on a
        // 1080-pixel-wide screen, scaling small images up. return-data false makes the crop app
        // write to cropUri rather than put a bitmap in the result.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", point);
        cropIntent.putExtra("outputY", point);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);
        cropIntent.putExtra("return-data", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both branches point cropUri at small.jpg in the external storage root; on N and
            // later the grant flags let the crop app open selUri.
            cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "small.jpg"));
            cropIntent.setDataAndType(selUri, "image/*");
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            cropIntent.setDataAndType(selUri, "image/*");
        }
        // 按EXIF方向旋转临时图片
        if (!TextUtils.isEmpty(tempPath) && needRotate) {
            // The rotation is written back to tempPath before the crop starts: EXIF ROTATE_90
            // gives angle 90 and the file is re-saved turned. Angle 0 leaves the file untouched.
            int angle = readExifRotation(tempPath);
            if (angle != 0 && angle != 360) {
                Bitmap bitmap1 = ImageUtils.decodeBitmapSafe(tempPath);
                Bitmap bitmap2 = rotateBitmap(angle, bitmap1);
                ImageUtils.saveBitmap(bitmap2, tempPath);
            }
        }
        cropIntent.putExtra("output", cropUri);
        cropIntent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString()); //定义输出类型
        startActivityForResult(cropIntent, CROP_REQ_CODE);
    }

    private int readExifRotation(String filePath) {
        // ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180 and 270; normal, flipped or missing
        // tags give 0, and an unreadable file is logged and also gives 0.
        int degree = 0;
        try {
            ExifInterface exifReader = new ExifInterface(filePath);
            int ori = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    private Bitmap rotateBitmap(int angle, Bitmap source) {
        // createBitmap sizes the result to the rotated bounds, so a 400 by 300 bitmap turned 90
        // degrees comes back 300 by 400.
        Matrix m = new Matrix();
        m.postRotate(angle);
        Bitmap matrix;
        // Any failure, out of memory included, returns source unrotated and unrecycled, and a null
        // source comes back null. Only on success is source recycled, so callers must use the
        // returned bitmap.
        try {
            try {
                matrix = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
            } catch (OutOfMemoryError e) {
                throw new OutOfMemoryError("内存溢出");
            }
        } catch (Throwable t) {
            return source;
        }
        if (matrix == null) {
            return source;
        }
        if (source != null && !source.isRecycled()) {
            source.recycle();
        }
        return matrix;
    }

    private void updateUserInfo(String head, String username, String personSign, int sex, String birthday) {
        // Only the head image carries a value; the empty strings and sex -1 fill the other profile
        // parameters.
        String url = ServerUrls.putUserInfoUrl(head, username, personSign, sex, birthday, "");
        ApiClient.getJson(url).subscribe(
                json -> {
                    try {
                        // Code 1 shows the success toast and refreshes MyInfo; other codes are
                        // ignored and parse errors only logged.
                        if (json.getInt("code") == 1) {
                            Toast.makeText(this, R.string.head_info_update_success, Toast.LENGTH_LONG).show();
                            MyInfo.get().updateMyInfo(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    final String[] cameraPermissions = new String[]{ Manifest.permission.CAMERA};
    // 上传头像
    private void uploadHeadImage(String savePath) {
        // Posts the saved file under the form name upload_image; the response code and msg decide
        // what the user sees, and a transport error shows the upload-failed toast.
        File file = new File(savePath);
        String url = ServerUrls.uploadFileUrl();
        ApiClient.postFile(url, "upload_image", file.getName(), file).subscribe(
                json -> {

                    try {
                        if (json.getInt("code") == 1) {

                            String fileName = json.getJSONObject("data").getString("FileName");
                            // A missing name, or one of 10 characters or fewer, shows the default
                            // head, e.g. a.jpg (5 characters). Longer names are stored in MyInfo
                            // and UserInfoStore and displayed.
                            if (fileName == null || fileName.length() <= 10) {
                                head_img.setBackgroundResource(R.mipmap.defaulthead);
                            } else {
                                MyInfo.get().setHeadImg(fileName);
                                UserInfoStore.getUserInfo().setHeadImg(fileName);
                                showHeadImage(head_img, MyInfo.get().getHeadImg());
                            }
                            // Runs for every code-1 response, the short-name case included, so the
                            // profile gets whatever name came back.
                            updateUserInfo(fileName, "", "", -1, "");
                        } else {
                            String msg = json.getString("msg");
                            if(msg!=null){
                                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },(e)->{
                    Toast.makeText(this, "上传失败！", Toast.LENGTH_LONG).show();
                }

        );
    }

    // 图片存储路径
    private static final String IIMAGE_PATH = "/happy88/icon/";
    private static final String IIMAGE_CACHE_PATH = "/icon/";

    /**
     * 设置图片保存路径并绑定点击事件
     */
    final void initSavePath(){
        // If createSavePath throws, the file goes straight into the app files directory.
        String cachePath = getFilesDir().getAbsolutePath();
        try {
            savePath = ImageUtils.createSavePath(IIMAGE_PATH, cachePath + IIMAGE_CACHE_PATH);
        } catch (ImageException e) {
            e.printStackTrace();
            savePath = cachePath + "/";
        }
        // The name is the MD5 of headurl_<user id>_temp plus the current milliseconds, so each
        // call gives a new file.
        savePath +=Md5Util.md5("headurl_"+ UserPreUtils.getUserId()+"_temp") +System.currentTimeMillis()+".jpg";

        // Buttons get their listeners only here, so taps do nothing until this has run.
        takePhoto.setOnClickListener(new EditHeadClickListener(this));
        choicePhoto.setOnClickListener(new PickImageClickListener(this));
        img_cancel.setOnClickListener(new FinishClickListener(this));
    }


    private PermissionHelper permissionHelper;
    private void requestCameraPermission() {
        // The helper is created once with request code 99; the callback is replaced on every call.
        if (EmptyUtil.isEmpty(permissionHelper)) {
            permissionHelper = new PermissionHelper(this, 99);
        }
        permissionHelper.setCallback(new EditHeadPermissionCallback(this));
        permissionHelper.requestPermissions(PermissionHelper.cameraStoragePermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!EmptyUtil.isEmpty(permissionHelper)) {
            permissionHelper.onRequestResult(requestCode, permissions, grantResults);
        }
    }

}
