/*
 * Supplies a pager's tab strip. getCount sizes it from the title list given to setTitles,
 * createTitleView builds the indicator line, and createContentView builds one colored title label
 * per index. Each label gets a PositionClickListener holding its index, and that listener reads
 * the package-visible listener field only at click time, so setOnTabClickListener may be called
 * before or after the labels exist. createContentView indexes the list directly, so titles must be
 * set before labels are built.
 */
package ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import app.common.EmptyUtil;

import com.huankuai.live.R;

import java.util.List;

import ui.ColorTitleView;
import ui.callback.PageCallback;
import ui.callback.ProgressCallback;
import ui.util.ScreenUtil;
import ui.view.TabIndicatorView;

public class TabTitleAdapter extends PagerDataAdapter {
    private List<String> titles;
    OnTabClickListener listener;

    @Override
    public int getCount() {
        return EmptyUtil.isEmpty(titles) ? 0 : titles.size();
    }

    @Override
    public PageCallback createTitleView(Context context) {
        TabIndicatorView tab = new TabIndicatorView(context);
        tab.setStartInterpolator(new AccelerateInterpolator());
        tab.setEndInterpolator(new DecelerateInterpolator(1.6f));
        tab.setLineHeight(ScreenUtil.dpToPxWithContext(context, 1.5f));
        tab.setRoundRadius(ScreenUtil.dpToPxWithContext(context, 1.0f));
        tab.setMode(2);
        tab.setLineWidth(ScreenUtil.dpToPxWithContext(context, 20.0f));
        tab.setColors(ContextCompat.getColor(context, R.color.title_color_bak));
        return tab;
    }

    @Override
    public ProgressCallback createContentView(Context context, int index) {
        ColorTitleView ctv = new ColorTitleView(context);
        ctv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ctv.setNormalColor(R.color.text_hint_color);
        ctv.setSelectedColor(R.color.text_title_color);
        ctv.setText(titles.get(index));
        // The index is captured now, so a click reports the tab's position at creation time.
        ctv.setOnClickListener(new PositionClickListener(this, index));
        return ctv;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }
}
