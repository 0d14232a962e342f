/*
 * Wraps a PagedListAdapter so that a single footer row showing network state can follow the paged
 * items. The footer exists whenever the stored NetworkState is non-null and not equal to
 * NetworkState.loaded(). getItemCount adds the footer, and getItemViewType gives it the
 * paging_item_network_state layout id. onCreateViewHolder and onBindViewHolder use that id to
 * route the footer to NetworkStateViewHolder instead of the subclass hooks onCreateView,
 * getViewType and onBindView. setNetworkState compares the footer before and after a change and
 * sends the matching insert, remove or change notification.
 */
package com.jalnovan.androidx.paging

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.androidx.paging.databinding.R
import com.jalnovan.androidx.recyclerview.BaseViewHolder

abstract class BasePagedListAdapter<T, VH : BaseViewHolder<in T>>
constructor(diffCallback: DiffUtil.ItemCallback<T>) : PagedListAdapter<T, BaseViewHolder<*>>(diffCallback) {
    private var networkState: NetworkState? = null

    /**
     * [NetworkState] go-retry.
     */
    var retryListener: (() -> Unit)? = null

    /**
     * @see [RecyclerView.Adapter.onCreateViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return if (viewType == R.layout.paging_item_network_state) {
            NetworkStateViewHolder(parent, retryListener)
        } else onCreateView(parent, viewType)
    }

    /**
     * @see [RecyclerView.Adapter.onBindViewHolder]
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is NetworkStateViewHolder) {
            holder.bindValue(networkState)
        } else onBindView(holder as VH, position)
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 paged items and a footer, itemCount is 11, so position 10 gets the footer layout
        // id.
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.paging_item_network_state
        } else getViewType(position)
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }

    fun getActualItemCount(): Int {
        return super.getItemCount()
    }

    /**
     * @see [RecyclerView.Adapter.onCreateViewHolder]
     */
    abstract fun onCreateView(parent: ViewGroup, viewType: Int): VH

    /**
     * @see [RecyclerView.Adapter.getItemViewType]
     */
    open fun getViewType(position: Int): Int = 0

    /**
     * @see [RecyclerView.Adapter.onBindViewHolder]
     */
    abstract fun onBindView(holder: VH, position: Int)

    /**
     * [NetworkState] item visibility.
     */
    fun hasExtraRow(): Boolean {
        return networkState != null && networkState != NetworkState.loaded()
    }

    fun setNetworkState(newNetworkState: NetworkState?) {
        val previousState = networkState
        val previousExtraRow = hasExtraRow()
        networkState = newNetworkState
        val newExtraRow = hasExtraRow()
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                // super.getItemCount() leaves out the footer, so it equals the footer's position,
                // for example 10 for 10 items.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (newExtraRow && previousState != newNetworkState) {
            // The footer stays but its state differs, so only the last row is rebound.
            notifyItemChanged(itemCount - 1)
        }
    }
}
