/*
 * Looks up the device's last known location, preferring the network provider over GPS, turns it
 * into an address with getDetailAdress and stores that address on the fragment through
 * NearbyAnchorFragment.setAddress, then calls loadData on the main thread.
 */
package ui.hall

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import app.common.getDetailAdress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.util.ToastUtils

@SuppressLint("MissingPermission")
 suspend fun NearbyAnchorFragment.getLocationCoroutine() {
    // Without a context nothing happens at all: no toast and no loadData.
    context?.let { ctx ->
        val locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // 优先网络定位，其次 GPS
        val provider = when {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ->
                locationManager.getProvider(LocationManager.NETWORK_PROVIDER)

            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ->
                locationManager.getProvider(LocationManager.GPS_PROVIDER)

            else -> {
                ToastUtils.showToast("系统缺少相关的定位服务")
                // With neither provider enabled the user sees a toast, and the null provider skips
                // both the address lookup and loadData.
                null
            }
        }

        // 如果 provider 存在
        if (provider != null) {
            @SuppressLint("MissingPermission")
            val location = locationManager.getLastKnownLocation(provider.name)

            location?.let {
                val addressCoroutine=location.getDetailAdress(ctx)
                addressCoroutine?.let {
                    NearbyAnchorFragment.setAddress(this, it)
                }
            }
            withContext(Dispatchers.Main) { loadData() }
        }
    }
}
