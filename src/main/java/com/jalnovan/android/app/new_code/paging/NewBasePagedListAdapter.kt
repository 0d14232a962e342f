/*
 * A paged RecyclerView adapter base that adds one footer row after the paged items whenever a
 * network state is set and is not success. Subclasses build and bind normal rows through
 * onCreateView, onBindView and an optional getViewType. The base gives the footer its own view
 * type, builds a NewNetworkStateViewHolder for it and passes the retry and forum listeners into
 * that holder. setNetworkState checks whether the footer existed before and after the change, then
 * sends the matching insert, remove or change notification.
 */
package com.jalnovan.android.app.new_code.paging

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.androidx.recyclerview.BaseViewHolder

abstract class NewBasePagedListAdapter<T : Any, VH : BaseViewHolder<in T>>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagedListAdapter<T, BaseViewHolder<*>>(diffCallback) {

    protected var clickListener: ((T?) -> Unit)? = null

    private var networkState: NetworkState? = null

    protected var retryListener: (() -> Unit)? = null

    protected var forumItemListener: ForumItemListener? = null

    fun setOnClickListener(listener: ((T?) -> Unit)?) {
        clickListener = listener
    }

    fun setOnRetryListener(listener: (() -> Unit)?) {
        retryListener = listener
    }

    fun setOnForumItemListener(forumItemListener: ForumItemListener?) {
        this.forumItemListener = forumItemListener
    }

    /**
     * The footer sits at super.getItemCount(), the index just after the last paged item, so insert
     * and remove use that index. For example, with 20 items, going from success to loading inserts
     * at 20.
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
            // When the footer stays but its state changes, itemCount - 1 is that same footer
            // index, so the row is refreshed in place.
            notifyItemChanged(itemCount - 1)
        }
    }

    abstract fun onBindView(holder: VH, position: Int)

    abstract fun onCreateView(parent: ViewGroup, viewType: Int): VH

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*> {
        // The footer's layout id doubles as its view type, so a subclass view type equal to that
        // id would also be built as a footer.
        return if (viewType != R.layout.new_paging_item_network_state) {
            onCreateView(parent, viewType)
        } else {
            NewNetworkStateViewHolder(parent, retryListener, forumItemListener)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is NewNetworkStateViewHolder) {
            holder.bindValue(networkState)
        } else {
            onBindView(holder as VH, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasExtraRow() && position == itemCount - 1) R.layout.new_paging_item_network_state else getViewType(
            position
        )
    }

    open fun getViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }

    fun getActualItemCount(): Int {
        return super.getItemCount()
    }

    /**
     * A null state and the success state both mean no footer; any other state, such as loading or
     * an error, adds one.
     */
    fun hasExtraRow(): Boolean {
        val state = networkState
        return state != null && state != NetworkState.Companion.success()
    }
}
