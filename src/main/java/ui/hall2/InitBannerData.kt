/*
 * Loads the hall banner list in the view model's coroutine scope and publishes it to bannerData; a
 * failed request or parse leaves bannerData untouched.
 */
package ui.hall2

import androidx.lifecycle.viewModelScope
import app.common.DataLoader
import app.http.AppResponseParser
import entity.HallBannerInfo
import kotlinx.coroutines.launch
import rxhttp.toParser
import rxhttp.RxHttp

fun HallViewModel.initBannerData() {
    viewModelScope.launch {
        val bannerResponse = try {
            RxHttp.get(DataLoader.getHallBanner())
                .toParser(object : AppResponseParser<List<HallBannerInfo>>() {}).await()
        } catch (e: Exception) {
            return@launch
        }
        bannerData.value = bannerResponse
    }
}
