// Stands in for RxLife-Coroutine's LifecycleOwner.rxLifeScope extension (androidx.lifecycle.RxLifeKt)
package androidx.lifecycle

import com.rxlife.coroutine.RxLifeScope

val LifecycleOwner.rxLifeScope: RxLifeScope
    get() = RxLifeScope(this)
