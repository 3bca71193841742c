/*
 * Pages over a fixed list of prebuilt views: instantiateItem adds the view at the position to the
 * container and returns it as the page key, and destroyItem removes it again.
 */
package ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * viewpager适配器
 */
public class ViewPagerAdapter<T extends View> extends PagerAdapter {
    private List<T> views;

    public ViewPagerAdapter(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
          return view == object;// 判断是否由对象生成
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;// 返回POSITION_NONE使数据更新时所有页面立即刷新
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserted at index 0 of the container. The same view instance is returned, and
        // isViewFromObject matches it by identity.
        container.addView(views.get(position), 0);
        return views.get(position);// 初始化item
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is found by position in the list and the passed object is not used; a view can
        // have only one parent, so it must be removed before it can be added again.
        container.removeView(views.get(position));
    }
}
