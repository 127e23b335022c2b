/*
 * Reserves a gap after each list row and paints a divider drawable into it: below the row in a
 * vertical list, to its right otherwise. getItemOffsets sizes the gap from the drawable's
 * intrinsic height or width, and onDraw paints into that same gap. Both ask hasDivider, so the
 * space and the painting always agree on which rows get a divider. The drawable starts as the
 * theme's divider, and setDrawable can replace it.
 */
package com.norrelin.appcenterclient.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider between the rows of a list. With drawAfterLast false the last row gets none.
 */
class DividerItemDecoration(context: Context, private val orientation: Int, private val drawAfterLast: Boolean) :
        RecyclerView.ItemDecoration() {

    /**
     * Null when the theme sets no listDivider; then every row gets an empty offset and onDraw
     * paints nothing. recycle runs only after the drawable has been taken out.
     */
    private var divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
        val drawable = getDrawable(0)
        recycle()
        drawable
    }

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // A view with no adapter position, such as one being removed, gets no divider. With
        // drawAfterLast false and 5 items, rows 0 to 3 get one and row 4 does not.
        return position != RecyclerView.NO_POSITION && (drawAfterLast || position < count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider
        when {
            drawable == null || !hasDivider(parent, view) -> outRect.setEmpty()
            // Only the bottom edge is pushed out, so the divider sits below the row and never
            // above the first one.
            orientation == RecyclerView.VERTICAL -> outRect.set(0, 0, 0, drawable.intrinsicHeight)
            else -> outRect.set(0, 0, drawable.intrinsicWidth, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            if (orientation == RecyclerView.VERTICAL) {
                // Adding the translation keeps the divider attached to a row while an animation
                // moves it.
                val top = child.bottom + child.translationY.toInt()
                drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + drawable.intrinsicHeight)
            } else {
                val left = child.right + child.translationX.toInt()
                drawable.setBounds(left, parent.paddingTop, left + drawable.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            drawable.draw(canvas)
        }
    }
}
