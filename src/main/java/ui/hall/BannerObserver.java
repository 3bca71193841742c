/*
 * Observes the hall banner list and rebuilds the banner carousel whenever a non-empty list
 * arrives. A null or empty emission leaves the banner as it was, including its visibility. The
 * observer holds the hall fragment so it can look up the cached banner view. It also remembers
 * which banner view already has the fragment registered as its lifecycle observer.
 */
package ui.hall;

import androidx.lifecycle.Observer;

import com.huankuai.live.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class BannerObserver<T> implements Observer<T> {
    final HallFragment fragment;
    /**
     * The banner view the fragment was last registered on. A new view after recreation compares
     * unequal, so the fragment is registered on it again.
     */
    private Banner observedBanner;

    public BannerObserver(HallFragment hallFragment) {
        this.fragment = hallFragment;
    }

    @Override
    public final void onChanged(T o) {
        List list2 = (List) o;
        if ((list2 == null || list2.isEmpty()) ^ true) {
            Iterator it = list2.iterator();
            Collection collection = new ArrayList();
            while (it.hasNext()) {
                Object next = it.next();
                if (next == null) {
                    collection.add(next);
                }
            }
            Banner banner = (Banner) this.fragment.findCachedView(R.id.banner);
            banner.setVisibility(0);
            // Each non-empty emission makes the banner visible and rebuilds its adapter and indicator;
            // the lifecycle observer is added once per banner view.
            banner.setAdapter(new BannerAdapter(list2, list2, this)).setIndicator(new CircleIndicator(this.fragment.getContext())).setIndicatorGravity(2);
            if (this.observedBanner != banner) {
                banner.addBannerLifecycleObserver(this.fragment);
                this.observedBanner = banner;
            }
            // A fresh click listener is set on every non-empty emission and replaces the previous
            // one.
            banner.setOnBannerListener(new BannerClickListener(this.fragment));
        }
    }
}
