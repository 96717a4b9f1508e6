/*
 * Describes one loading dialog request: type, text, visibility and request code.
 */
package com.belvenix.core.base.viewmodel

data class DialogLoadingEntity(
    var loadingType: Int = 0,
    var loadingMessage: String = "",
    var isShow: Boolean = false,
    var requestCode: String = "mmp",
)
