/*
 * Fetches payment options for the recharge screen, with crashInfo set to true while the request
 * runs and back to false once it ends or fails. Each payconfigs entry becomes a PayTypeEntity
 * parsed from its PayCategory JSON, with its PayOptions string attached, and the list is published
 * as payTypes. The configs array is parsed into payTypeInfos.
 */
package ui.hall2

import androidx.lifecycle.viewModelScope
import app.common.DataLoader
import com.alibaba.fastjson.JSON
import entity.PayTypeEntity
import entity.PayTypenfo
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toJSONObject

fun RechargeViewModel.loadPayInfo() {
    viewModelScope.launch {
        crashInfo.value = true
        val json = try {
            RxHttp.get(DataLoader.getPayOpt()).toJSONObject().await()
        } catch (e: Exception) {
            crashInfo.value = false
            return@launch
        }
        val payconfigsArr = json.optJSONArray("payconfigs")
        // Without payconfigs, payTypes keeps its previous value while payTypeInfos is still set.
        if (payconfigsArr != null) {
            val payItems = ArrayList<PayTypeEntity>()
            for (i in 0 until payconfigsArr.length()) {
                val payConfigObj = payconfigsArr.optJSONObject(i)
                var payItem: PayTypeEntity =
                    JSON.parseObject(payConfigObj.optString("PayCategory"), PayTypeEntity::class.java)
                payItem.setmOpts(payConfigObj.optString("PayOptions"))
                payItems.add(payItem)
            }
            payTypes.value = payItems
        }
        crashInfo.value = false
        payTypeInfos.value = JSON.parseArray(json.optString("configs"), PayTypenfo::class.java)
    }
}
