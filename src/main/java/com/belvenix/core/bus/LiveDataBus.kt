/*
 * Process-wide event channel: get() returns the single instance, and with(key) returns the same
 * MutableLiveData for a key every time, creating it on first use under a lock.
 */
package com.belvenix.core.bus

import androidx.lifecycle.MutableLiveData

/**
 * 以 key 区分的 LiveData 事件通道，同一个 key 始终是同一个 LiveData
 */
class LiveDataBus private constructor() {

    private val bus = HashMap<String, MutableLiveData<Any>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        bus.getOrPut(key) { MutableLiveData<Any>() } as MutableLiveData<T>

    fun with(key: String): MutableLiveData<Any> = with(key, Any::class.java)

    companion object {
        private val instance = LiveDataBus()

        fun get(): LiveDataBus = instance
    }
}
