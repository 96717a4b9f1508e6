/*
 * Reads the first and second type arguments of the object's generic superclass.
 */
package com.belvenix.core.ext

import java.lang.reflect.ParameterizedType

/**获取ViewModel类和绑定类*/

@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM =
    ((obj.javaClass
        .genericSuperclass) as ParameterizedType).actualTypeArguments[0] as VM

/**
 * Fails with a cast error if the superclass is not parameterized.
 */
@Suppress("UNCHECKED_CAST")
fun <DB> getDbClazz(obj: Any): DB =
    ((obj.javaClass
        .genericSuperclass) as ParameterizedType).actualTypeArguments[1] as DB
