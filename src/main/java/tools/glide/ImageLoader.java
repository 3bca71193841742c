/*
 * Loads a URL as a bitmap into an ImageView for room backgrounds and avatars. Only exceptions
 * thrown while the request is built or started reach the catch, which then shows a bundled image.
 */
package tools.glide;

import android.content.Context;
import android.widget.ImageView;

import com.huankuai.live.R;

public class ImageLoader {

    public static void loadRoomBackground(Context context,String url, ImageView imageView) {
        try {
            GlideHelper
                    .with(context)
                    .asBitmap()
                    .load(url)
                    .into(imageView);
        } catch (Exception e) {
            // Skipped for a null view, since Glide's into(null) is itself one of the failures
            // caught here.
            if (imageView != null) imageView.setImageResource(R.mipmap.action_room_bg);
        }
    }


    public static void loadAvatar(Context context,String url, ImageView imageView) {
        try {
            GlideHelper
                    .with(context)
                    .asBitmap()
                    .load(url)
                    .into(imageView);
        } catch (Exception e) {
            if (imageView != null) imageView.setImageResource(R.mipmap.defaulthead);
        }
    }
}
