/*
 * Describes a message dialog: its texts and two button callbacks, with setters that fill a text
 * from a string resource id and return the same instance so calls chain.
 */
package com.belvenix.core.base.viewmodel

import androidx.annotation.StringRes
import com.belvenix.core.R
import talex.zsw.basecore.util.DataTool

data class DialogMessageEntity(
    var message: String = "",
    var title: String = DataTool.getString(R.string.helper_loading_title),
    var positiveButtonText: String = DataTool.getString(R.string.helper_loading_sure),
    var positiveAction: () -> Unit = {},
    var negativeButtonText: String = "",
    var negativeAction: () -> Unit = {},
) {

    fun setMessage(@StringRes id: Int): DialogMessageEntity {
        message = DataTool.getString(id)
        return this
    }

    fun setTitle(@StringRes id: Int): DialogMessageEntity {
        title = DataTool.getString(id)
        return this
    }

    fun setPositive(@StringRes id: Int): DialogMessageEntity {
        positiveButtonText = DataTool.getString(id)
        return this
    }

    fun setNegative(@StringRes id: Int): DialogMessageEntity {
        negativeButtonText = DataTool.getString(id)
        return this
    }
}
