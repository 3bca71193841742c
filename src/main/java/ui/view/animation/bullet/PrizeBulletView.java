/*
 * Prize banner whose go button carries the item's currentHostID tag and gets a PrizeClickListener.
 * When isHidden is 1, the sender is shown as anonymous.
 */
package ui.view.animation.bullet;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.huankuai.live.R;

import entity.ChatFont;

public class PrizeBulletView extends BulletView {

    private TextView goButton;

    public PrizeBulletView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        if (inflater != null) {
            rootView = inflater.inflate(R.layout.view_bullet_prize, null);
            avatarView = (ImageView) rootView.findViewById(R.id.send_icon);
            nameView = (TextView) rootView.findViewById(R.id.tv_send__name);
            contentView = (TextView) rootView.findViewById(R.id.tv_prize_content);
            goButton = (TextView) rootView.findViewById(R.id.prize_show_go);
        }
        super.inflateView();
    }

    @Override
    public void setTextView(ChatFont font) {
        super.setTextView(font);
        goButton.setTag(font.currentHostID);
        goButton.setOnClickListener(new PrizeClickListener(this));
        // This blanks sFromUser on the passed item itself, after super has already shown the name,
        // so showAnonymousUser then overwrites the name and avatar.
        if (1 == font.isHidden) {
            font.sFromUser = "";
        }
        showAnonymousUser(font);
    }


}
