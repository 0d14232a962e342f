/*
 * Declares one callback by which an implementer refreshes its child view model.
 */
package com.jalnovan.androidx.bridge

interface NewBaseViewModelAndChildInterface {
    fun onRefreshChildViewModel()
}
