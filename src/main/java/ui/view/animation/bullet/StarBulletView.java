/*
 * Star banner that adds a room name to the shared avatar, name and content bind.
 */
package ui.view.animation.bullet;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.huankuai.live.R;

import entity.ChatFont;

/**
 * 明星飘屏视图
 */
public class StarBulletView extends BulletView {

    protected TextView roomNameView;

    public StarBulletView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        if (inflater != null) {
            rootView = inflater.inflate(R.layout.view_bullet_star, null);
            avatarView = (ImageView) rootView.findViewById(R.id.sendUserHead3);
            nameView = (TextView) rootView.findViewById(R.id.sendUserName3);
            contentView = (TextView) rootView.findViewById(R.id.bulletScreenText3);
            roomNameView = (TextView) rootView.findViewById(R.id.roomname3);
        }
        super.inflateView();
    }

    @Override
    public void setTextView(ChatFont font) {
        super.setTextView(font);
        // roomNameView is set only in inflateView, so that call must come before this one.
        roomNameView.setText(font.livehome);
    }
}
