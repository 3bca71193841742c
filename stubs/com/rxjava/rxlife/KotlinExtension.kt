// Stands in for RxLife-RxJava3's Kotlin extensions (com.rxjava.rxlife.KotlinExtensionKt)
package com.rxjava.rxlife

import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Observable

/** Same as to(RxLife.to(owner)): disposed on ON_DESTROY, no thread switch. */
fun <T : Any> Observable<T>.life(owner: LifecycleOwner): ObservableLife<T> = to(RxLife.to<T>(owner))

/** Same as to(RxLife.toMain(owner)): also delivers on the main thread. */
fun <T : Any> Observable<T>.lifeOnMain(owner: LifecycleOwner): ObservableLife<T> = to(RxLife.toMain<T>(owner))
