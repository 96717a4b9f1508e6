package com.belvenix.core.ext

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 通过 Activity 直接父类的第二个泛型参数（绑定类）的 inflate(LayoutInflater) 创建绑定
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> inflateBinding(activity: Activity): VB =
    getDbClazz<Class<VB>>(activity)
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, activity.layoutInflater) as VB

/**
 * 通过 Fragment 直接父类的第二个泛型参数（绑定类）的 inflate(LayoutInflater, ViewGroup, boolean) 创建绑定
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Fragment.inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): VB =
    getDbClazz<Class<VB>>(this)
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, container, attach) as VB
