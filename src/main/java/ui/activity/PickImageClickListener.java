/*
 * Starts an image picker for the head-image screen. It first gives the activity a new photoFile,
 * named by the current time in milliseconds, under external storage's Android/data directory. It
 * then picks the intent by API level and starts it with request code 2.
 */
package ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import app.FileUtils;

class PickImageClickListener implements View.OnClickListener {
    final EditHeadImageActivity activity;

    PickImageClickListener(EditHeadImageActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {
        this.activity.photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/"
                + System.currentTimeMillis() + ".jpg");
        // Creates any missing parent directories; the result of mkdirs is ignored.
        this.activity.photoFile.getParentFile().mkdirs();
        Intent intent;
        // API 19 to 23 picks from MediaStore images. API 24 and up use ACTION_GET_CONTENT with
        // photoFile's FileUtils URI as EXTRA_OUTPUT plus read and write grants. Below 19, an
        // openable GET_CONTENT is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(this.activity, this.activity.photoFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        }
        this.activity.startActivityForResult(intent, 2);
    }
}
