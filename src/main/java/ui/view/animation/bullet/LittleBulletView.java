/*
 * Small banner that uses the shared bind and anonymous handling, but leaves the banner itself not
 * clickable.
 */
package ui.view.animation.bullet;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.huankuai.live.R;

import entity.ChatFont;

/**
 *  小喇叭视图
 */
public class LittleBulletView extends BulletView{

    public LittleBulletView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        if (inflater != null) {
            rootView = inflater.inflate(R.layout.view_bullet_litte, null);
            avatarView = (ImageView) rootView.findViewById(R.id.sendUserHead2);
            nameView = (TextView) rootView.findViewById(R.id.sendUserName2);
            contentView = (TextView) rootView.findViewById(R.id.bulletScreenText2);
        }
        super.inflateView();
    }

    @Override
    public void setTextView(ChatFont font) {
        super.setTextView(font);
        // Only the banner is made non-clickable; the avatar listener set by super still responds.
        this.setClickable(false);
        showAnonymousUser(font);
    }
}
