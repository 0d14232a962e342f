/*
 * Shows a paged list of any items followed, while the load state is set and not success, by one
 * extra status row held in a NewNetworkStateViewHolder. The paging library supplies the items
 * through the diff callback, and the screen pushes load states through setNetworkState, which
 * adds, removes or refreshes that row. getItemCount, getItemViewType and onBindViewHolder all read
 * the same networkState, so the row's presence and its position, just past the last paged item,
 * stay in step. The retry and forum listeners are handed to the status holder when it is created.
 */
package com.jalnovan.android.app.new_code.model

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.paging.NewNetworkStateViewHolder
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * The paged adapter of the first-page and forum lists: rows of any ui model, plus one status row
 * after them while the network state is set and not success (loading, error with retry, end of
 * list, "more"). Subclasses only create and bind the rows.
 */
abstract class BasePagedAdapter(diffCallback: DiffUtil.ItemCallback<Any>) :
    PagedListAdapter<Any, BaseViewHolder<Any>>(diffCallback) {

    private var networkState: NetworkState? = null

    private var clickListener: ((Any?) -> Unit)? = null

    private var retryListener: (() -> Unit)? = null

    private var forumItemListener: ForumItemListener? = null

    /** Counts only the paged rows, without the status row. */
    val actualItemCount: Int
        get() = super.getItemCount()

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any>

    abstract fun bindItem(holder: BaseViewHolder<Any>, position: Int)

    open fun getViewType(position: Int): Int = 0

    fun setClickListener(listener: ((Any?) -> Unit)?) {
        clickListener = listener
    }

    fun setRetryListener(listener: (() -> Unit)?) {
        retryListener = listener
    }

    /** The status row's "more" button reports to this listener. */
    fun setForumItemListener(listener: ForumItemListener?) {
        forumItemListener = listener
    }

    /**
     * Compares the row's presence before and after the change. With 20 paged rows, null → loading
     * inserts position 20, loading → error changes position 20 (itemCount 21 − 1), and error →
     * success removes position 20.
     */
    fun setNetworkState(newState: NetworkState?) {
        val previousState = networkState
        val hadExtraRow = hasExtraRow()
        networkState = newState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    fun hasExtraRow(): Boolean {
        val state = networkState
        // This uses data-class equality, so only a state equal to success() in status, error,
        // screen name and forum id hides the row; a loaded state that carries an error still shows
        // it.
        return state != null && state != NetworkState.success()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        // The status row's view type is its layout id, so a subclass's getViewType must not return
        // that id for an item row.
        return if (viewType == R.layout.new_paging_item_network_state) {
            NewNetworkStateViewHolder(parent, retryListener, forumItemListener) as BaseViewHolder<Any>
        } else {
            createItemViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        val viewHolder: RecyclerView.ViewHolder = holder
        if (viewHolder is NewNetworkStateViewHolder) {
            viewHolder.bindValue(networkState)
        } else {
            bindItem(holder, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.new_paging_item_network_state
        } else {
            getViewType(position)
        }
    }

    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0
}
