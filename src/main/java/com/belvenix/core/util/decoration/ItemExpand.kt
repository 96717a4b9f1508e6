package com.belvenix.core.util.decoration

/**
 * 是否展开
 */
interface ItemExpand {
    /**
     * 子布局
     */
    var itemSublist: List<Any>?

    /**
     * 父布局展开和收缩
     */
    var itemExpand: Boolean

    /**
     * 子布局所属父布局位置
     */
    var itemGroupPosition: Int
}
