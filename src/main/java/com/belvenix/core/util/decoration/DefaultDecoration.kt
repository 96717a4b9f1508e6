/*
 * Draws plain-colour dividers in a RecyclerView. getItemOffsets reserves size pixels below and/or
 * to the right of each item, and onDraw fills that space with color. Which sides are used comes
 * from orientation through the below and right flags.
 */
package com.belvenix.core.util.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 纯色分割线：VERTICAL 画在每个条目下方，HORIZONTAL 画在右侧，GRID 两边都画
 */
class DefaultDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /** 分割线颜色 */
    var color: Int = Color.parseColor("#E5E5E5")

    /** 分割线宽度，单位 px，默认 1dp */
    var size: Int = maxOf(1, context.resources.displayMetrics.density.toInt())

    var orientation: DividerOrientation = DividerOrientation.VERTICAL

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * True for VERTICAL and GRID.
     */
    private val below get() = orientation != DividerOrientation.HORIZONTAL
    /**
     * True for HORIZONTAL and GRID.
     */
    private val right get() = orientation != DividerOrientation.VERTICAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, if (right) size else 0, if (below) size else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = color
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val left = child.left - lp.leftMargin
            val top = child.top - lp.topMargin
            val rightEdge = child.right + lp.rightMargin
            val bottom = child.bottom + lp.bottomMargin
            if (below) {
                // In GRID the bottom strip is widened by size to cover the corner under the right
                // strip; with size 2, a child spanning 0..100 gets a strip from 0 to 102.
                canvas.drawRect(left.toFloat(), bottom.toFloat(),
                    (rightEdge + if (right) size else 0).toFloat(), (bottom + size).toFloat(), paint)
            }
            if (right) {
                canvas.drawRect(rightEdge.toFloat(), top.toFloat(),
                    (rightEdge + size).toFloat(), bottom.toFloat(), paint)
            }
        }
    }
}
