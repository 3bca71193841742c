/*
 * Click handler for the hall's invisibility switch. It flips the static RoomConfig.isSecret flag
 * and sets the icon to match the new value, so every other reader of that flag sees the change at
 * once.
 */
package ui.hall;

import android.view.View;
import android.widget.ImageView;

import com.huankuai.live.R;

import store.RoomConfig;

final class SecretToggleListener implements View.OnClickListener {
    final HallFragment fragment;

    SecretToggleListener(HallFragment hallFragment) {
        this.fragment = hallFragment;
    }

    @Override
    public final void onClick(View view) {
        RoomConfig.isSecret = !RoomConfig.isSecret;
        if (RoomConfig.isSecret) {
            ((ImageView) this.fragment.findCachedView(R.id.can_invisible)).setImageResource(R.mipmap.strealth);
        } else {
            ((ImageView) this.fragment.findCachedView(R.id.can_invisible)).setImageResource(R.mipmap.no_strealth);
        }
    }
}
