/*
 * Three-method contract: register a FollowTagStickyHeaderInterface that takes header data,
 * invalidate the headers, and report a submit-favorites click flag.
 */
package com.jalnovan.android.app.new_code.ui.listener.sticky_header

interface FollowTagStickyInterface {
    fun onInitFollowTagStickyHeader(followTagStickyHeaderInterface: FollowTagStickyHeaderInterface)
    fun onInvalidateHeaders()
    fun onSubmitTagFavoritesButtonClick(isSubmitTagFavoritesClick: Boolean)
}
