/*
 * Once the first layout pass has run, looks up the vertical slide view's next-anchor image and
 * main content, then unregisters itself.
 */
package room.view;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.huankuai.live.R;

class VerticalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RoomSlideVerticalView view;

    VerticalLayoutListener(RoomSlideVerticalView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.anchorAvatar = (ImageView) view.findViewById(R.id.next_anchor_image);
        view.contentView = view.findViewById(R.id.room_main);
        // Removing the listener makes the lookup run once; otherwise every later layout pass would
        // repeat both findViewById calls.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
