/*
 * Extension shorthands that send any value, null included, to LogTool at each log level under an
 * optional tag; the String variants format the text as XML or JSON.
 */
package com.belvenix.core.ext

import talex.zsw.basecore.util.LogTool

fun Any?.logV(tag:String? = null) = LogTool.v(tag,this)
fun Any?.logD(tag:String? = null) = LogTool.d(tag,this)
fun Any?.logI(tag:String? = null) = LogTool.i(tag,this)
fun Any?.logW(tag:String? = null) = LogTool.w(tag,this)
fun Any?.logE(tag:String? = null) = LogTool.e(tag,this)
fun Any?.logA(tag:String? = null) = LogTool.a(tag,this)

fun String?.logXml(tag:String? = null) = LogTool.xml(tag,this)
fun String?.logJson(tag:String? = null) = LogTool.json(tag,this)
