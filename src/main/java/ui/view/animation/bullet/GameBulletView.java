/*
 * Game promotion banner. setTextView does not call super, so no host-id tag or avatar binding
 * happens here. Instead it fills the icon, name and content from GameInfo, and the go button opens
 * WebActivity with the game's path and title.
 */
package ui.view.animation.bullet;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.huankuai.live.R;

import app.util.UrlUtil;

import entity.ChatFont;
import entity.GameInfo;

import tools.glide.GlideHelper;

import ui.activity.WebActivity;

/**
 * 游戏推广飘屏视图
 */
public class GameBulletView extends BulletView {

    TextView gameNameView, gameContentView, goButton;
    ImageView iconView;

    public GameBulletView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        if (inflater != null) {
            rootView = inflater.inflate(R.layout.view_bullet_game_show, null);
            goButton = (TextView) rootView.findViewById(R.id.game_show_go);
            gameNameView = (TextView) rootView.findViewById(R.id.game_show_name);
            gameContentView = (TextView) rootView.findViewById(R.id.game_show_content);
            iconView = (ImageView) rootView.findViewById(R.id.game_show_icon);
        }
        super.inflateView();
    }

    @Override
    public void setTextView(ChatFont font) {
        // Only GameInfo items work here; any other ChatFont throws ClassCastException.
        GameInfo gameInfo = (GameInfo) font;
        GlideHelper.with(this).load(UrlUtil.withHttps(gameInfo.getHeadUrl())).into(iconView);
        gameNameView.setOnClickListener(v -> {
            if (context == null) {
                return;
            }
        });
        gameNameView.setText(gameInfo.getUserName());
        gameContentView.setText(gameInfo.getGameContent());
        // The page to open is read when the button is tapped, from the GameInfo captured at bind
        // time.
        goButton.setOnClickListener(v -> {
            WebActivity.start(context, gameInfo.getGamePath(), gameInfo.getGameTitle(), 0);
        });
    }
}
