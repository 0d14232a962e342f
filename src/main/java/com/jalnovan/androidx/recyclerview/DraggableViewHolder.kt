package com.jalnovan.androidx.recyclerview

/**
 * A view holder that tells whether its item may be dragged.
 */
interface DraggableViewHolder {
    val isDraggable: Boolean
}
