/*
 * Root activity base that makes subclasses supply a layout resource id.
 */
package com.belvenix.core.base.activity

import androidx.appcompat.app.AppCompatActivity

abstract class CoreInitActivity : AppCompatActivity() {
    abstract val layoutId: Int
}
