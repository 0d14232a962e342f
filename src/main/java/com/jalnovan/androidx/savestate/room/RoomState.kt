/*
 * A process-wide entry point that passes saving, restoring and clearing of each target's Bundle
 * state to one RoomStateDelegate. initialize must create that delegate before any of those three
 * calls.
 */
package com.jalnovan.androidx.savestate.room

import android.content.Context
import android.os.Bundle

object RoomState {
    private var roomStateDelegate: RoomStateDelegate? = null

    fun clearAll(context: Context) {
        // This works before initialize, because a throwaway delegate is built from the context and
        // is not stored.
        val delegate = roomStateDelegate ?: RoomStateDelegate(context)
        delegate.clearAll()
    }

    fun initialize(context: Context) {
        roomStateDelegate = RoomStateDelegate(context)
    }

    /**
     * This guards the save, restore and clear methods, throwing until initialize has stored a
     * delegate.
     */
    private fun checkInitialization() {
        if (roomStateDelegate == null) {
            throw IllegalStateException("You must first call initialize before calling any other methods")
        }
    }

    fun saveInstanceState(target: Any, bundle: Bundle, outState: Bundle) {
        checkInitialization()
        roomStateDelegate?.saveInstanceState(
            target,
            bundle,
            outState
        )
    }

    fun restoreInstanceState(target: Any, state: Bundle?): Bundle? {
        checkInitialization()
        return roomStateDelegate?.restoreInstanceState(target, state)
    }

    fun clear(target: Any) {
        checkInitialization()
        roomStateDelegate!!.clear(target)
    }
}
