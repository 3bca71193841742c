// Stands in for RxLife-RxJava3's com.rxjava.rxlife.RxLife: Observable.to(...) converters bound to a LifecycleOwner
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;
import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {
    /** Disposed when owner is destroyed; events stay on the upstream's thread. */
    public static <T> ObservableConverter<T, ObservableLife<T>> to(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner, false);
    }

    /** Like to(owner), with events delivered on the main thread. */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner, true);
    }
}
