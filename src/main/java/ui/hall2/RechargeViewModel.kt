package ui.hall2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import entity.PayTypeEntity
import entity.PayTypenfo

/** Pay options loaded by loadPayInfo: crashInfo is true while loading. */
open class RechargeViewModel : ViewModel() {
    val crashInfo = MutableLiveData<Boolean>()
    val payTypes = MutableLiveData<List<PayTypeEntity>>()
    val payTypeInfos = MutableLiveData<List<PayTypenfo>>()
}

/** The quick-recharge dialog's name for RechargeViewModel. */
class PayViewModel : RechargeViewModel() {
    fun loadPayTypes() = loadPayInfo()
}
