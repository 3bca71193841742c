// Stands in for RxLife-Coroutine's com.rxlife.coroutine.RxLifeScope: coroutines cancelled when the owner is destroyed
package com.rxlife.coroutine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class RxLifeScope(private val owner: LifecycleOwner) {
    /** Runs block on the main thread in owner's lifecycleScope; a failure other than cancellation goes to onError. */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        onStart: (() -> Unit)? = null,
        onFinally: (() -> Unit)? = null
    ): Job = owner.lifecycleScope.launch {
        try {
            onStart?.invoke()
            coroutineScope { block() }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            onError?.invoke(e) ?: e.printStackTrace()
        } finally {
            onFinally?.invoke()
        }
    }
}
