/*
 * An activity base that wraps every layout in R.layout.activity_title_bar. setContentView(int)
 * first installs that shell, finds its TitleBar and its title_root container, then inflates the
 * requested layout into title_root. The back icon calls onBackPressed, and the title comes from
 * getTitleText.
 */
package ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huankuai.live.R;

import ui.view.TitleBar;

public class TitleBarActivity extends BaseActivity {

    public TitleBar titleBar;
    public LinearLayout titleRoot;

    private final void initTitleBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_title_bar, null);
        // This uses the View overload, so it does not recurse into the int overload below.
        this.setContentView(view);
        view = this.findViewById(R.id.titleBar);
        this.titleBar = (TitleBar) view;
        view = this.findViewById(R.id.title_root);
        this.titleRoot = (LinearLayout) view;
        this.titleBar.getBackIv().setOnClickListener(new TitleBarBackListener(this));
        this.titleBar.getMainTv().setText(this.getTitleText());
    }

    public final TitleBar getTitleBar() {
        return this.titleBar;
    }

    protected String getTitleText() {
        return "";
    }

    @Override
    public void setContentView(int layoutResId) {
        this.initTitleBar();
        // Because initTitleBar runs on every call, a second setContentView replaces the whole
        // shell along with its earlier content.
        LayoutInflater.from(this).inflate(layoutResId, this.titleRoot, true);
    }
}
