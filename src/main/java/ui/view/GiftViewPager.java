/*
 * Pages a gift list into a ViewPager whose pages are RecyclerViews laid out as 4-column grids.
 * setGifts works out how many pages of eight the list needs. It builds one GiftAdapter per page,
 * giving each the gift type, its page index and the full list, then installs the pages through
 * ViewPagerAdapter.
 */
package ui.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import entity.GiftItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.GiftAdapter;
import ui.adapter.ViewPagerAdapter;
import ui.callback.GiftBindCallback;

public final class GiftViewPager extends ViewPager {
    private final int type;
    private final List<RecyclerView> pageViews;
    private int page;
    /**
     * Read when each page is created, so it must be set before setGifts for the page adapters to
     * receive it.
     */
    private GiftBindCallback giftItemListener;

    public GiftViewPager(Context context, int type) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.type = type;
        this.pageViews = new ArrayList<>();
    }

    private final RecyclerView createPageView(int page, List<GiftItem> list) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        GiftAdapter giftAdapter = new GiftAdapter(this.type, page, list);
        giftAdapter.setListener(this.giftItemListener);
        recyclerView.setAdapter(giftAdapter);
        return recyclerView;
    }

    public final void setGifts(List<GiftItem> data) {
        Intrinsics.checkNotNullParameter(data, "datas");
        // The page count is the list size divided by 8, rounded up. For example, 17 gifts give 2
        // full pages plus one for the remainder, 3 in all, and an empty list gives 0 pages.
        this.page = data.size() / 8;
        if ((data.size() % 8) != 0) {
            this.page++;
        }
        for (int i = 0; i < this.page; i++) {
            this.pageViews.add(createPageView(i, data));
        }
        setAdapter(new ViewPagerAdapter<>(this.pageViews));
    }

    public final GiftBindCallback getGiftItemListener() {
        return this.giftItemListener;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getType() {
        return this.type;
    }

    public final void setGiftItemListener(GiftBindCallback giftBindCallback) {
        this.giftItemListener = giftBindCallback;
    }

    /**
     * Changes only the stored count; no pages are added or removed.
     */
    public final void setPage(int i) {
        this.page = i;
    }
}
