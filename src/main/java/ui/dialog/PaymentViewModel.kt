/*
 * Wraps its own RechargeViewModel and re-exports its three LiveData streams read-only under other
 * names, while loadData runs that model's loadPayInfo.
 */
package ui.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import entity.PayTypeEntity
import entity.PayTypenfo
import ui.hall2.RechargeViewModel
import ui.hall2.loadPayInfo

/** ReChargeDetailActivity's view of RechargeViewModel's pay options. */
class PaymentViewModel : ViewModel() {
    private val recharge = RechargeViewModel()
    /**
     * Each getter hands back the inner model's object itself, so observers see whatever
     * loadPayInfo posts.
     */
    val loadingState: LiveData<Boolean> get() = recharge.crashInfo
    val payOptions: LiveData<List<PayTypeEntity>> get() = recharge.payTypes
    val payTypes: LiveData<List<PayTypenfo>> get() = recharge.payTypeInfos

    fun loadData() = recharge.loadPayInfo()
}
