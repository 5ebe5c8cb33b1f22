/*
 * Static factories for RxJava 3 plumbing, applied with to(...) and compose(...) on an Observable.
 */
package com.ht.app.bluetoothmesh.utils;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Rx helpers: lifecycle-bound disposal and the usual io / main-thread scheduling.
 */
public class RxUtils {

    /**
     * Disposes the stream at the lifecycle's matching end event.
     */
    public static <T> AutoDisposeConverter<T> autoDispose(Lifecycle lifecycle) {
        // Following AndroidLifecycleScopeProvider's default pairing, a subscription made in
        // onCreate ends at onDestroy and one made in onResume ends at onPause.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle));
    }

    /**
     * Subscribes on io and observes on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // Applied through compose: upstream work runs on an io thread and results arrive on the
        // main thread, so downstream code may touch views. The tests swap io for trampoline
        // through RxJavaPlugins, so there it runs in place.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
