/*
 * Drives ItemTouchHelper for vertical drag reordering with swiping disabled. getMovementFlags lets
 * only draggable DraggableViewHolder rows move up or down, and onMove forwards accepted moves to
 * the adapter. When the source or target of a move cannot be dragged, a toast with message is
 * shown once per drag.
 */
package com.jalnovan.androidx.recyclerview

import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicBoolean

open class DraggableItemTouchCallback(
        private val adapter: DraggableItemAdapter,
        private val message: String,
        private val isLongPressDrag: Boolean = true
) : ItemTouchHelper.Callback() {

    /**
     * Set when the toast appears and reset in clearView, which limits the toast to one per drag
     * gesture.
     */
    private val toastShown = AtomicBoolean(false)

    override fun isLongPressDragEnabled(): Boolean {
        return isLongPressDrag
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (viewHolder is DraggableViewHolder && viewHolder.isDraggable) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        } else 0
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Rows of different view types never swap, and no toast is shown for them.
        if (source.itemViewType != target.itemViewType) {
            return false
        }

        if (source !is DraggableViewHolder || !source.isDraggable ||
                target !is DraggableViewHolder || !target.isDraggable) {
            if (toastShown.compareAndSet(false, true)) {
                Toast.makeText(recyclerView.context.applicationContext, message, Toast.LENGTH_SHORT).show()
            }
            return false
        }

        val fromPosition = source.adapterPosition
        val toPosition = target.adapterPosition
        // The adapter's result decides whether ItemTouchHelper treats the move as done.
        return adapter.onItemMove(fromPosition, toPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        toastShown.set(false)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        //do nothing
    }
}
