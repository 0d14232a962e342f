/*
 * Shows tag subscriptions as a RecyclerView list mixing four row kinds: header, add button, tag
 * entities and a trailing loading row. Callers pass tags and an optional paging cursor to
 * submitTagSubscriptionList, which wraps them with the header, add button and cursor before
 * ListAdapter diffs the result. Each row's layout resource id is also its view type, so
 * getItemViewType, createTagViewHolder and bindHolder all switch on the same ids. Binding the
 * loading row asks the view model for the next page.
 */
package com.jalnovan.android.app.ui.tag.subscription

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.databinding.SubscriptionTagBinding
import com.jalnovan.android.app.ui.tag.subscription.viewholder.TagViewHolder2 as TagViewHolder
import com.jalnovan.android.app.ui.tag.subscription.viewholder.TagViewHolder2.AddViewHolder
import com.jalnovan.android.app.ui.tag.subscription.viewholder.TagViewHolder2.HeaderViewHolder
import com.jalnovan.android.app.ui.tag.subscription.viewholder.TagViewHolder2.LoadmoreViewHolder
import com.jalnovan.android.app.ui.tag.subscription.viewholder.TagViewHolder2.TagSubscriptionViewHolder
import com.jalnovan.android.app.ui.tag.subscription.item.TagSubscriptionAddButton
import com.jalnovan.android.app.ui.tag.subscription.item.TagSubscriptionHeader
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.androidx.extensions.inflate2
import debug.log.DebugLog

@Suppress("UNCHECKED_CAST")
class TagSubscriptionAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: TagSubscriptionViewModel
) : ListAdapter<Any, TagViewHolder>(ITEM_CALLBACK) {

    /**
     * Runs on every update, so the header and add button are rebuilt each time; a null list still
     * yields those two rows.
     */
    fun submitTagSubscriptionList(items: List<Any>?, after: String?) {
        val submitList = insertSubscriptionHeadings(items, after)
        submitList.let {
            submitList(it)
        }
    }

    /**
     * Rows are classified by runtime type, so any String in the list becomes a loading row, not
     * only the appended cursor. Anything else falls to the default type 0, which
     * createTagViewHolder rejects.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is TagEntity -> R.layout.item_tag_subscription
            item is TagSubscriptionHeader -> R.layout.item_tag_subscription_header
            item is TagSubscriptionAddButton -> R.layout.item_tag_subscription_add_button
            item is String -> R.layout.item_tag_subscription_loading
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return createTagViewHolder(parent, viewType)
    }

    private fun createTagViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_tag_subscription -> {
                // Only tag rows are inflated through data binding, and only their holder receives
                // the lifecycle owner and view model.
                val binding = DataBindingUtil
                    .inflate<SubscriptionTagBinding>(
                        inflater,
                        R.layout.item_tag_subscription,
                        parent,
                        false
                    )
                TagSubscriptionViewHolder(binding, lifecycleOwner, viewModel)
            }
            R.layout.item_tag_subscription_header -> {
                val view = parent.inflate2(R.layout.item_tag_subscription_header)
                HeaderViewHolder(view)
            }
            R.layout.item_tag_subscription_add_button -> {
                val view = parent.inflate2(R.layout.item_tag_subscription_add_button)
                AddViewHolder(view)
            }
            R.layout.item_tag_subscription_loading -> {
                val view = parent.inflate2(R.layout.item_tag_subscription_loading)
                LoadmoreViewHolder(view)
            }
            else -> throw IllegalArgumentException("")
        }
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    private fun bindHolder(holder: TagViewHolder, i: Int) {
        // Loading rows get no bound value; their string is only passed on as the cursor below.
        if (holder.itemViewType != R.layout.item_tag_subscription_loading)
            holder.bindValue(getItem(i))
        if (holder.itemViewType == R.layout.item_tag_subscription_add_button) {
            // Setting the listener on each bind replaces the one from the previous bind.
            holder.itemView.setOnClickListener {
                viewModel.onAddTagClick()
            }
        }
        // The loading row carries the cursor string to continue loading from
        if (holder.itemViewType == R.layout.item_tag_subscription_loading) {
            // This runs every time the loading row is bound, not once per cursor.
            viewModel.loadMore(getItem(i).toString())
        }
    }

    companion object {
        val ITEM_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            // Only two tags are compared, by id; every other pair, even a header against a cursor
            // string, counts as the same item with unchanged contents, so such rows get no change
            // update from a diff.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return if (oldItem is TagEntity && newItem is TagEntity) {
                    oldItem.id == newItem.id
                } else {
                    true
                }
            }

            override fun areContentsTheSame(
                oldItem: Any,
                newItem: Any
            ): Boolean {
                return if (oldItem is TagEntity && newItem is TagEntity) {
                    oldItem == newItem
                } else {
                    true
                }
            }

        }

        /**
         * Example: items [t1, t2] with after "c9" gives [header, add, t1, t2, "c9"], putting the
         * loading row at position 4; with after null or empty the list ends at t2.
         */
        private fun insertSubscriptionHeadings(
            items: List<Any>?,
            after: String?
        ): List<Any> {
            val subscriptions = mutableListOf<Any>()
            subscriptions.add(TagSubscriptionHeader())
            subscriptions.add(TagSubscriptionAddButton())
            subscriptions.addAll(items ?: listOf())

            if (!after.isNullOrEmpty()) {
                subscriptions.add(after)
            }

            return subscriptions
        }
    }

    /**
     * The count is returned unchanged; it is only passed to DebugLog.log first.
     */
    override fun getItemCount() =
        super.getItemCount().also { itemCount ->
            DebugLog.log("getItemCount() returned: itemCount = [$itemCount]")
        }
}
