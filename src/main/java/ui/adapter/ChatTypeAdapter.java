/*
 * Builds the tab strip for choosing a chat type: four titles keyed by type constants, one inflated
 * title view per tab, and a position indicator view. The constructor assigns the static type
 * constants, so they hold their values only after an instance exists; every instance writes the
 * same values 0–3. A tab click goes through TabClickListener to the OnTabSelectListener, which
 * receives the tab position and the title count.
 */
package ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.huankuai.live.R;

import store.RoomConfig;

import ui.SimpleTitleView;
import ui.base.ItemViewFactory;
import ui.callback.ListCallback;
import ui.callback.ScrollListener;
import ui.util.ImageLoader;
import ui.view.PositionIndicatorView;

/**
 * 聊天类型adapter 公聊/私聊/小喇叭/大喇叭
 */
public class ChatTypeAdapter extends ItemViewFactory {
    /**
     * Static and non-final: every constructor call writes it, and any code can read it.
     */
    public static int PUBLIC_TYPE;// 公聊
    public static int PRIVATE_TYPE;// 私聊
    public static int SMALL_CHAT_TYPE;// 小喇叭
    public static int BIG_CHAT_TYPE;// 大喇叭
    /**
     * -1 is never a key in titles, so it never maps to a tab.
     */
    public static int NONE_TYPE = -1;
    /**
     * Keyed by the type constants. Because those are 0–3, size() is 4 and each key equals its tab
     * position, which createItemView relies on when it calls titles.get(position).
     */
    SparseArray<String> titles = new SparseArray<>();
    /**
     * Package-private so TabClickListener can read it at click time; while it is null, clicks are
     * ignored.
     */
    OnTabSelectListener listener;
    private LayoutInflater inflater;// 布局填充器

    public ChatTypeAdapter(Context context) {
        boolean showMoreTitle = RoomConfig.isAnchor;
        if (showMoreTitle) {
            PUBLIC_TYPE = 0;
            PRIVATE_TYPE = 1;
            SMALL_CHAT_TYPE = 2;
            BIG_CHAT_TYPE = 3;
        } else {
            PUBLIC_TYPE = 0;
            PRIVATE_TYPE = 1;
            SMALL_CHAT_TYPE = 2;
            BIG_CHAT_TYPE = 3;
        }

        titles.put(PUBLIC_TYPE, "公聊");
        titles.put(PRIVATE_TYPE, "私聊");
        titles.put(SMALL_CHAT_TYPE, "小喇叭");
        titles.put(BIG_CHAT_TYPE, "大喇叭");
        inflater = LayoutInflater.from(context);
    }

    /**
     * 标题数量
     */
    @Override
    public int getViewTypeCount() {
        return titles.size();
    }

    /**
     * 指示器view
     */
    @Override
    public ListCallback createViewHolderFactory(Context context) {
        PositionIndicatorView mView = new PositionIndicatorView(context);
        // The indicator's image is a fixed mipmap resource loaded through ImageLoader.
        ImageLoader.loadRes(mView, R.mipmap.icon_rabbit);
        return mView;
    }

    /**
     * textView 标题固定
     */
    @Override
    public ScrollListener createItemView(Context context, int position, ViewGroup parent) {
        SimpleTitleView mView = (SimpleTitleView) inflater.inflate(R.layout.custom_title, parent, false);
        mView.setText(titles.get(position));
        mView.setNormalColor(R.color.send_normal_title);
        mView.setSelectedColor(R.color.white);
        // A new TabClickListener per created view ties the click to this position.
        mView.setOnClickListener(new TabClickListener(this, position));
        return mView;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectListener {
        public void onTabSelected(int position, int viewTypeCount);
    }
}
