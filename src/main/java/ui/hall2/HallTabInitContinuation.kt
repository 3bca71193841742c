/*
 * Downloads the hall tab configuration in the view model's coroutine scope and caches its data
 * string in preferences under huankuai_config/hall_tab.
 */
package ui.hall2

import app.common.DataLoader
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toJSONObject
import store.BasePreUtils

fun HallViewModel.initHallTabItem() =
    viewModelScope.launch {
        val result = RxHttp.get(DataLoader.getHallTabTitle())
        val jsonObject = try {
            result.toJSONObject().await()
        } catch (e: Exception) {
            // Any request or parse failure ends the coroutine and leaves the cached value
            // unchanged.
            return@launch
        }
        if (jsonObject.optInt("code") == 1) {
            jsonObject.getString("data")?.let {
                BasePreUtils.putString("huankuai_config", "hall_tab", it)
            }
        }
    }
