/*
 * Looks up the title bar's views inside a given container, sets the title text and shows the back
 * button when asked; the getters then hand out those views for callers to adjust.
 */
package ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.huankuai.live.R;

/**
 * 标题栏。
 */
public class TitleBarHolder {
    /**
     * Title，即TextView
     */
    private TextView centerText;
    /**
     * 返回按钮
     */
    private AppCompatImageView leftButton;
    /**
     * 右侧按钮
     */
    private AppCompatTextView rightButton;
    private TextView leftText;
    /**
     * 标题栏容器
     */
    private FrameLayout container;

    public TitleBarHolder(FrameLayout container, String title, boolean showBackBtn) {
        this.container = container;
        setup(title, showBackBtn);
    }

    private void setup(String title, boolean showBackBtn) {
        // With no container, every view field stays null and the getters return null.
        if (null == container)
            return;
        centerText = (TextView) container.findViewById(R.id.title_center_text);
        leftButton = (AppCompatImageView) container.findViewById(R.id.title_left_btn);
        rightButton = (AppCompatTextView) container.findViewById(R.id.title_right_btn);
        leftText=(TextView) container.findViewById(R.id.tv_title_left_text);
        // A null or empty title leaves the layout's own text in place.
        if (null != title && !"".equals(title))
            centerText.setText(title);
        // The back button is only made visible here, never hidden, so its layout default applies
        // when showBackBtn is false.
        if (showBackBtn)
            leftButton.setVisibility(View.VISIBLE);
    }

    public AppCompatImageView getLeftButton() {
        return leftButton;
    }

    public AppCompatTextView getRightButton() {
        return rightButton;
    }

    public TextView getCenterText() {
        return centerText;
    }

}
