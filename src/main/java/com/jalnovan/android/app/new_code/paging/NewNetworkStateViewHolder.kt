/*
 * A view holder for the footer row that shows a NetworkState through data binding. bindValue sets
 * boolean flags for loading-or-idle, end-of-list and error, plus a click listener that calls the
 * retry callback. It flushes these with executePendingBindings before it touches views directly.
 * For an error state it shows the error message and logs an analytics click event when the message
 * matches one of two known retry texts. For the special code it instead wires the more box to the
 * forum listener.
 */
package com.jalnovan.android.app.new_code.paging

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.androidx.recyclerview.BaseDataBindingViewHolder
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.new_paging_item_network_state.*

class NewNetworkStateViewHolder(
    parent: ViewGroup,
    private val retryListener: (() -> Unit)?,
    private val forumItemListener: ForumItemListener?
) :
    BaseDataBindingViewHolder<NetworkState, ViewDataBinding>(
        parent,
        R.layout.new_paging_item_network_state
    ) {

    override fun bindValue(networkState: NetworkState?) {
        with(binding) {
            setVariable(
                4,
                networkState == NetworkState.Companion.loading() || networkState == NetworkState.Companion.idle()
            )
            setVariable(24, networkState == NetworkState.Companion.endOfList())
            setVariable(5, networkState?.error != null)
            // The listener reads retryListener only at click time, so when that callback is null a
            // tap does nothing.
            setVariable(3, View.OnClickListener { retryListener?.invoke() })
            executePendingBindings()
            // A null state gets only the binding flags above, so no touch or click listeners are
            // attached to the views.
            if (networkState != null) {
                // code -12 shows the "more" box instead of an error message
                if (networkState.code != -12) {
                    if (networkState.error != null) {
                        val layError = lnCommontTvErrorMessage

                        // Each bind replaces the previous touch listener. Returning false leaves
                        // the touch unconsumed, so other click handling on the view still runs.
                        layError.setOnTouchListener { _, ev ->
                            if (ev.action == MotionEvent.ACTION_UP) {
                                if (networkState.error?.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)) {
                                    // The event is sent only when both screenName and forumId are
                                    // present, and forumId is appended to the action label text.
                                    if (networkState.screenName != null && networkState.forumId != null) {
                                        AnalyticSingleton.getInstance().setAnalyticEvent(
                                            networkState.screenName,
                                            ResourceUtils.getString(R.string.ga_action_click),
                                            ResourceUtils.getString(R.string.retry_load_more_1) + networkState.forumId
                                        )
                                    }
                                } else {
                                    // An error message that matches neither retry text is still
                                    // shown but sends no analytics event.
                                    if (networkState.error?.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
                                        if (networkState.screenName != null && networkState.forumId != null) {
                                            AnalyticSingleton.getInstance().setAnalyticEvent(
                                                networkState.screenName,
                                                ResourceUtils.getString(R.string.ga_action_click),
                                                ResourceUtils.getString(R.string.retry_load_more_2) + networkState.forumId
                                            )
                                        }
                                    }
                                }
                            }
                            false
                        }

                        val tvErrorMessage = commont_tv_error_message
                        // The text is set again on every bind, so a recycled holder shows the
                        // current error rather than an earlier one.
                        tvErrorMessage.text = networkState.error?.message
                    }
                } else {
                    val content = fmItemBoxMore
                    content.setOnClickListener {
                        forumItemListener?.onMoreClicked()
                    }
                }
            }
        }
    }
}
