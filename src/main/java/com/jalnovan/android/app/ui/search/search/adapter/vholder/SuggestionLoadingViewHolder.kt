/*
 * Loading row of the suggestion list, with no binding of its own.
 */
package com.jalnovan.android.app.ui.search.search.adapter.vholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R

class SuggestionLoadingViewHolder(
    parent: ViewGroup
) : BaseSuggestionViewHolder(parent, R.layout.item_search_suggestion_loading)
