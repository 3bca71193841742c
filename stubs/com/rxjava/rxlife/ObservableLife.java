// Stands in for RxLife-RxJava3's com.rxjava.rxlife.ObservableLife: a subscription disposed on the owner's ON_DESTROY
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.SerialDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * Only the subscribe overloads that take consumers exist here; RxLife's ObservableLife also
 * accepts an Observer.
 */
public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner, boolean onMain) {
        this.upstream = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        this.owner = owner;
    }

    public Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING);
    }

    /** Call on the main thread (the lifecycle observer is added here). */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Lifecycle lifecycle = owner.getLifecycle();
        SerialDisposable d = new SerialDisposable();
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) d.dispose();
        };
        lifecycle.addObserver(observer);
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) d.dispose();
        d.replace(upstream.doFinally(() -> AndroidSchedulers.mainThread()
                .scheduleDirect(() -> lifecycle.removeObserver(observer))).subscribe(onNext, onError));
        return d;
    }
}
