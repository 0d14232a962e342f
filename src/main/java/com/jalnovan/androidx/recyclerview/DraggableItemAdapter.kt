package com.jalnovan.androidx.recyclerview

/**
 * An adapter whose items can be dragged to a new position.
 */
interface DraggableItemAdapter {

    /**
     * Moves the item at [fromPosition] to [toPosition]; returns whether it moved.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}
