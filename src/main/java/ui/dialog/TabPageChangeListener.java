/*
 * Keeps GiftDialog's tab strip and panel in step with the outer pager. On each page change it
 * checks the matching radio button and rebuilds the page indicators when the page is a
 * GiftViewPager. Page 2 collapses the panel and shows the bag web page, and every other page
 * expands the panel.
 */
package ui.dialog;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.huankuai.live.R;

import app.common.ServerUrls;

import ui.view.GiftViewPager;
import ui.webView.AppWebView;

public final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GiftDialog host;

    TabPageChangeListener(GiftDialog host) {
        super();
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        RadioGroup radioGroup = (RadioGroup) host.findViewById(R.id.gift_tab);
        // tabIds and pages are both indexed by pager position, so each list needs an entry for
        // every page.
        radioGroup.check(((Number) host.getTabIds().get(position)).intValue());
        Object page = host.getPages().get(position);
        GiftViewPager viewPager = page instanceof GiftViewPager ? (GiftViewPager) page : null;
        // Pages that are not a GiftViewPager skip the indicator rebuild.
        if (viewPager != null) {
            host.buildIndicators(viewPager.getPage(), viewPager.getCurrentItem());
        }

        if (position == 2) {
            host.collapsePanel();
            CharSequence originUrl = host.getWebViewContainer().getOriginUrl();
            // The first visit loads the bag URL; later visits reload whatever page the web view
            // already holds.
            if (originUrl == null || originUrl.length() == 0) {
                AppWebView webView = host.getWebViewContainer();
                String bagUrl = ServerUrls.bagUrl();
                webView.loadUrl(bagUrl);
            } else {
                host.getWebViewContainer().getWebView().reload();
            }
        } else {
            host.expandPanel();
        }
    }
}
