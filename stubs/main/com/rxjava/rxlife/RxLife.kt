// Stand-in for the RxLife library (not served): results on the main thread, ended when the owner is destroyed.
package com.rxjava.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Delivers on the main thread; when [owner] reaches DESTROYED the upstream (and its HTTP call) is
 * disposed and the stream ends without further items or errors.
 */
fun <T> Observable<T>.lifeOnMain(owner: LifecycleOwner): Observable<T> =
    observeOn(AndroidSchedulers.mainThread()).takeUntil(destroyed(owner))

/** Emits once when the owner's lifecycle is destroyed (lifecycle observers are added on the main thread). */
private fun destroyed(owner: LifecycleOwner): Observable<Unit> = Observable.create<Unit> { emitter ->
    val lifecycle = owner.lifecycle
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        emitter.onNext(Unit)
        return@create
    }
    val watcher = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(Unit)
    }
    lifecycle.addObserver(watcher)
    emitter.setCancellable {
        AndroidSchedulers.mainThread().scheduleDirect { lifecycle.removeObserver(watcher) }
    }
}.subscribeOn(AndroidSchedulers.mainThread())
