/*
 * Save action for the image popup. It names a new file with a random UUID plus .jpg under
 * DCIM/Camera in external storage, calls ImageLoader.saveImage with the dialog's URL and a
 * callback carrying that path, then closes the popup without waiting.
 */
package ui.hall;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.UUID;

import ui.util.ImageLoader;

class SaveImageClickListener implements View.OnClickListener {
    final ImageDetailDialog owner;

    SaveImageClickListener(ImageDetailDialog img) {
        owner = img;
    }

    @Override
    public void onClick(View v) {
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File file = new File(
                Environment.getExternalStorageDirectory().getPath()
                        + "/" + Environment.DIRECTORY_DCIM + "/Camera/" + fileName);
        ImageLoader.saveImage(owner.getActivity(), owner.url, new SaveImageCallback(this, file.getAbsolutePath()));
        owner.popupWindow.dismiss();
    }
}
