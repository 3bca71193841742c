package ui.hall2

import app.common.DataLoader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * Waits for the hall banner request and replaces bannerData's value with the parsed response.
 */
fun HallViewModel.initBannerData() {
    GlobalScope.launch {
        val result = bannerData

        val bannerResponse =
            RxHttp.get(DataLoader.getHallBanner())
                .toParser( AppResponseParser()).await()
        result.value = bannerResponse
    }
}
