/*
 * Image adapter for the hall banner carousel. It binds each banner entry by loading its image URL
 * into the holder's image view with rounded corners.
 */
package ui.hall;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import entity.HallBannerInfo;

import java.util.List;

import tools.glide.GlideHelper;
import tools.glide.GlideRequestManager;

import ui.util.ScreenUtil;

public final class BannerAdapter extends BannerImageAdapter<HallBannerInfo> {
    final List list;
    final BannerObserver observer;

    BannerAdapter(List list, List list2, BannerObserver bannerObserver) {
        super(list2);
        this.list = list;
        this.observer = bannerObserver;
    }

    @Override
    public void onBindView(BannerImageHolder bannerImageHolder, HallBannerInfo hallBannerInfo, int i, int i2) {
        GlideRequestManager with = GlideHelper.with(bannerImageHolder.imageView);
        // The corner radius is 9 dp turned into pixels with the hall fragment's context, which is
        // reached through the observer, so the rounding scales with screen density.
        with.loadUrl(hallBannerInfo.Opimageurl).roundedCorners(ScreenUtil.dpToPxWithContext(this.observer.fragment.getContext(), 9.0f)).into(bannerImageHolder.imageView);
    }
}
