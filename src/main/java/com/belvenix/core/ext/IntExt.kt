/*
 * Resolve an Int resource ID to its string or color through the basecore utility tools.
 */
package com.belvenix.core.ext

import talex.zsw.basecore.util.ColorTool
import talex.zsw.basecore.util.DataTool

fun Int.id2string(): String = DataTool.getString(this)
fun Int.id2color() = ColorTool.getColorById(this)
