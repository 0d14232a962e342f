/*
 * Binds a NetworkState to the footer layout's data-binding variables: a loading flag when the
 * state equals NetworkState.loading(), a failed flag when it carries an error, a fixed try-again
 * message, and a click handler that invokes the retry callback if one was given.
 * executePendingBindings applies them at once.
 */
package com.jalnovan.androidx.paging

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.jalnovan.androidx.databinding.BindingIds
import com.jalnovan.androidx.paging.databinding.R
import com.jalnovan.androidx.recyclerview.BaseDataBindingViewHolder

class NetworkStateViewHolder(parent: ViewGroup, private val retryListener: (() -> Unit)?)
    : BaseDataBindingViewHolder<NetworkState, ViewDataBinding>(parent, R.layout.paging_item_network_state) {

    override fun bindValue(networkState: NetworkState?) {
        binding.setVariable(BindingIds.loading, networkState == NetworkState.loading())
        binding.setVariable(BindingIds.message, context.getString(R.string.error_message_common_try_again))
        binding.setVariable(BindingIds.failed, networkState?.error != null)
        binding.setVariable(BindingIds.clickHandler, View.OnClickListener { retryListener?.invoke() })
        binding.executePendingBindings()
    }

}
