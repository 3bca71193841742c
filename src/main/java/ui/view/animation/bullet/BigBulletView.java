/*
 * A large banner for one ChatFont. It inflates its own layout, binds the room name, backgrounds
 * and text colours, and makes the whole banner clickable. A tap goes to BulletClickListener, which
 * switches rooms using the host id that BulletView.setTextView stores as the banner's tag.
 */
package ui.view.animation.bullet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huankuai.live.R;

import app.common.CommonExtKt;

import entity.ChatFont;

/**
 *  大喇叭视图
 */
public class BigBulletView extends BulletView {

    protected TextView roomNameView;

    protected LinearLayout bgLayout;

    protected ImageView transferIcon;


    public BigBulletView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        if (inflater != null) {
            // With a null parent, the layout root gets no layout params from a container; it is
            // attached later by super.inflateView.
            rootView = inflater.inflate(R.layout.big_bullet_screen, null);
            avatarView = (ImageView) rootView.findViewById(R.id.sendUserHead2);
            nameView = (TextView) rootView.findViewById(R.id.sendUserName2);
            contentView = (TextView) rootView.findViewById(R.id.bulletScreenText2);
            roomNameView = (TextView) rootView.findViewById(R.id.roomname2);
            bgLayout = (LinearLayout) rootView.findViewById(R.id.ll_bullet_bg);
            transferIcon = (ImageView) rootView.findViewById(R.id.iv_transfer);
            CommonExtKt.startLocalWebp(transferIcon, R.mipmap.ic_to_tramsfer, -1);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Pre-measuring at natural size gives the root measured dimensions before it is laid
            // out.
            rootView.measure(widthSpec, heightSpec);
        }
        // super.inflateView adds rootView, so it has to run after the lookups; if there is no
        // inflater, rootView is null and nothing is added.
        super.inflateView();

    }

    @Override
    public void setTextView(ChatFont font) {
        super.setTextView(font);

        roomNameView.setText(font.livehome);
        roomNameView.setBackgroundResource(R.mipmap.ic_big_trumpet_bg);
        roomNameView.setTextColor(getResources().getColor(R.color.horn_txt_color));
        bgLayout.setBackgroundResource(R.mipmap.large_bullet);
        nameView.setTextColor(context.getResources().getColor(R.color.large_bullet_sendName));
        contentView.setTextColor(context.getResources().getColor(R.color.large_bullet_bulletText));

        // The listener reads this view's tag, which super.setTextView has just set to
        // currentHostID.
        setOnClickListener(new BulletClickListener(this, font));
        // This runs last, so its anonymous avatar and name override what super set.
        showAnonymousUser(font);
    }
}
