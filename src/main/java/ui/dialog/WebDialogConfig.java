/*
 * Settings for a web-page dialog: 340 dp width converted to pixels, full height, bottom gravity, a
 * default layout, and the url and title from the constructor; theme starts at 0.
 */
package ui.dialog;

import android.view.Gravity;
import android.view.ViewGroup;

import com.huankuai.live.R;

import ui.util.ScreenUtil;

/**
 * 包装了一些基础属性
 */

public class WebDialogConfig {
    public int width = ScreenUtil.dpToPx(340.0F);
    public int height = ViewGroup.LayoutParams.MATCH_PARENT;
    public int gravity = Gravity.BOTTOM;
    public int layoutRes = R.layout.df_common_webview;
    public String url;
    /**
     * The constructor always overwrites this default.
     */
    public String title = "android";
    public int theme;

    public WebDialogConfig(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
