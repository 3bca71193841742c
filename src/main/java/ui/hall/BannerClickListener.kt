/*
 * Forwards a banner click to the hall fragment, casting the clicked item to HallBannerInfo.
 */
package ui.hall

import com.youth.banner.listener.OnBannerListener
import entity.HallBannerInfo

class BannerClickListener(val owner: HallFragment) : OnBannerListener<Any> {
    override fun OnBannerClick(data: Any?, position: Int) {
        owner.openBannerLink(data as HallBannerInfo)
    }
}
