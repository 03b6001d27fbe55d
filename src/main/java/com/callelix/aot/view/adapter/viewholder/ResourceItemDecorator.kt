/*
 * Adds spacing on the left and right of each row and half of it above and below, so neighbouring
 * rows end up one spacing apart. With integer halves, spacing 10 gives 5 + 5, while spacing 7
 * gives 3 + 3 = 6.
 */
package com.callelix.aot.view.adapter.viewholder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps spacing pixels around every row.
 */
class ResourceItemDecorator(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing / 2, spacing, spacing / 2)
    }
}
