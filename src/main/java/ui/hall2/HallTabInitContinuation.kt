package ui.hall2

import app.common.DataLoader
import app.http.parseJsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.wrapper.param.RxHttp
import store.BasePreUtils

fun HallViewModel.initHallTabItem() {
    GlobalScope.launch {
        val result = RxHttp.get(DataLoader.getHallTabTitle())
        val jsonObject = result.parseJsonObject().await()
        // Only a response whose code is 1 is cached, so the stored hall_tab string keeps its old
        // value otherwise.
        if (jsonObject.optInt("code") == 1) {
            jsonObject.getString("data")?.let {
                BasePreUtils.putString("huankuai_config", "hall_tab", it)
            }
        }
    }

}
