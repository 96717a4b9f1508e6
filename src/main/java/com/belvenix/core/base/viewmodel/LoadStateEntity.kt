package com.belvenix.core.base.viewmodel

/**
 * loadState：0 错误，1 无数据，2 加载中
 */
data class LoadStateEntity(
    var loadState: Int,
    var message: String,
)
