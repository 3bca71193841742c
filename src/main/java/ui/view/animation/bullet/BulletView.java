/*
 * Horizontal LinearLayout base for the floating banners. Each subclass's inflateView fills
 * rootView and the child references, then calls this inflateView to attach rootView. setTextView
 * binds the avatar, name, content and host-id tag from a ChatFont, so inflateView must come first.
 * showAnonymousUser replaces the sender with a placeholder when the name is empty.
 */
package ui.view.animation.bullet;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huankuai.live.R;

import entity.ChatFont;

import room.view.RoomMenuHelper;

import tools.glide.GlideHelper;

/**
 * [播放比较简单的飘屏视图]
 */
public class BulletView extends LinearLayout {

    protected Context context;
    protected View rootView;
    protected LayoutInflater inflater;

    public BulletView(Context context) {
        super(context);
        this.context = context;
        // Fetched once here; subclasses inflate only when it is non-null.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ImageView avatarView;
    protected TextView nameView;
    protected TextView contentView;

    public void inflateView() {
        addView(rootView);
    }

    public void showAnonymousUser(ChatFont font) {
        // This must run after setTextView, whose setOnClickListener makes the avatar clickable
        // again.
        if (TextUtils.isEmpty(font.sFromUser)) {
            avatarView.setImageResource(R.mipmap.ic_mystery);
            avatarView.setClickable(false);
            nameView.setText("神秘人[隐身]");
        }

    }

    @Override
    public void addView(View child) {
        // Ignoring null lets inflateView run safely when no rootView was inflated.
        if (child != null) {
            super.addView(child);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setTextView(ChatFont font) {
        String faceUrl = font.sFacePath;
        if (faceUrl != null) {
            if (!faceUrl.startsWith("http")) {
                faceUrl = "http://" + faceUrl;
            }
        }

        if (avatarView != null) {
            if (!TextUtils.isEmpty(faceUrl)) {
                GlideHelper.with(this).load(faceUrl).into(avatarView);
            }
            int userId = font.colorFromUser;
            // colorFromUser is the user id for the avatar tap, which opens RoomMenuHelper only
            // when the context is an Activity.
            avatarView.setTag(userId);
            avatarView.setOnClickListener(v -> {
                if (!(v.getTag() instanceof Integer)) {
                    return;
                }
                int id = (int) v.getTag();
                if (context instanceof Activity) {
                    new RoomMenuHelper((Activity) context, id);
                }
            });
        }

        if (nameView != null) {
            if (!TextUtils.isEmpty(font.sFromUser)) {
                nameView.setText(font.sFromUser);
            }
        }

        // BulletClickListener reads this banner-level tag as the target host id.
        this.setTag(font.currentHostID);
        if (contentView != null) {
            contentView.setText(font.sChatContent);
        }
    }

}
