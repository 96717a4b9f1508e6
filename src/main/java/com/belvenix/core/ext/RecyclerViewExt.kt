/*
 * Chainable RecyclerView helpers that install a vertical, horizontal or grid layout manager or add
 * a configured DefaultDecoration, each returning the same view.
 */
package com.belvenix.core.ext

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvenix.core.util.decoration.DefaultDecoration

fun RecyclerView.vertical():RecyclerView{
    layoutManager = LinearLayoutManager(context)
    // Declares that adapter content changes do not change the RecyclerView's own size.
    setHasFixedSize(true)
    return this
}

fun RecyclerView.horizontal():RecyclerView{
    layoutManager = LinearLayoutManager(context).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    }
    setHasFixedSize(true)
    return this
}

fun RecyclerView.grid(count:Int):RecyclerView{
    layoutManager = GridLayoutManager(context,count)
    setHasFixedSize(true)
    return this
}

fun RecyclerView.divider(block: DefaultDecoration.() -> Unit):RecyclerView{
    val decoration = DefaultDecoration(context)
    // The block configures the decoration before it is attached.
    block(decoration)
    addItemDecoration(decoration)
    return this
}
