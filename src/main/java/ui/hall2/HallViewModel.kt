package ui.hall2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import entity.HallBannerInfo
import entity.HallTabInfo
import store.BasePreUtils

/**
 * Hall tabs and banners for HallFragment. Tabs come from the "hall_tab" copy that initHallTabItem
 * caches; banners from initBannerData.
 */
class HallViewModel : ViewModel() {
    val bannerData = MutableLiveData<List<HallBannerInfo>>()
    private val tabs = MutableLiveData<List<HallTabInfo>>()

    fun getTabs(): LiveData<List<HallTabInfo>> = tabs

    fun getBanners(): LiveData<List<HallBannerInfo>> = bannerData

    /** Shows the cached tabs at once and refreshes the cache; with no cache yet, shows the fresh copy. */
    fun loadTabs() {
        val cached = cachedTabs()
        if (cached != null) tabs.value = cached
        initHallTabItem().invokeOnCompletion { if (cached == null) cachedTabs()?.let { tabs.value = it } }
    }

    fun loadBanners() = initBannerData()

    private fun cachedTabs(): List<HallTabInfo>? =
        JSON.parseArray(BasePreUtils.getString("huankuai_config", "hall_tab", null), HallTabInfo::class.java)
}
