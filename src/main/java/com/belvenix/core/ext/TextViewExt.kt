/*
 * TextView text helpers; isEmpty counts whitespace as content, isTrimEmpty does not.
 */
package com.belvenix.core.ext

import android.widget.TextView

fun TextView.textString() = this.text.toString()

fun TextView.textStringTrim() = textString().trim()

fun TextView.isEmpty() = textString().isEmpty()

fun TextView.isTrimEmpty() = textStringTrim().isEmpty()
