package com.jalnovan.android.app.ui.search.search.adapter.vholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * Caches child views by id for suggestion rows, so repeated binds skip the view tree search.
 */
abstract class BaseSuggestionViewHolder(
    parent: ViewGroup,
    layoutResId: Int
) : BaseViewHolder<Any>(parent, layoutResId) {

    private var viewCache: HashMap<Int, View?>? = null

    // Looks up a view under the container once per id and keeps it for later calls
    override fun findView(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        var resView: View? = viewCache?.get(resId)
        if (resView == null) {
            // A missing view is not stored, so an absent id is searched again on every call.
            resView = containerView?.findViewById(resId) ?: return null
            viewCache?.put(resId, resView)
        }
        return resView
    }
}
