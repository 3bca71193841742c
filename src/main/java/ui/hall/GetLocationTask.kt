package ui.hall

import kotlinx.coroutines.CoroutineScope

/**
 * The block NearbyAnchorFragment.locate launches on the IO dispatcher: finds the last known
 * location and its address (see getLocationCoroutine).
 */
internal class GetLocationCoroutine(@JvmField val fragment: NearbyAnchorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.getLocationCoroutine()
}
