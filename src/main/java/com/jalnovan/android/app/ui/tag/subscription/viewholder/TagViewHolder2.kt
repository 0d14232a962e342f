/*
 * A sealed set of RecyclerView holders for the tag subscription list. Three variants add no
 * members of their own, and the subscription variant binds each tag entity and the shared view
 * model into its data-binding layout.
 */
package com.jalnovan.android.app.ui.tag.subscription.viewholder

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.jalnovan.android.app.ui.tag.subscription.TagSubscriptionViewModel
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.androidx.recyclerview.BaseViewHolder

sealed class TagViewHolder2(itemView: View) : BaseViewHolder<Any>(itemView) {
    class HeaderViewHolder(itemView: View) : TagViewHolder2(itemView)

    class LoadmoreViewHolder(itemView: View) : TagViewHolder2(itemView)

    class AddViewHolder(itemView: View) : TagViewHolder2(itemView)

    class TagSubscriptionViewHolder(
        private val binding: ViewDataBinding,
        private val lifecycleOwner: LifecycleOwner,
        private val viewModel: TagSubscriptionViewModel
    ) : TagViewHolder2(binding.root) {

        /**
         * The item must be a TagEntity, because a null or any other type makes the cast throw.
         */
        override fun bindValue(item: Any?) {
            binding.run {
                // Data-binding variable ids for the tag item and the view model
                setVariable(11, item as TagEntity)
                setVariable(1, viewModel)
                // Giving the binding a lifecycle owner lets LiveData expressions in the layout
                // observe and refresh the view.
                lifecycleOwner = this@TagSubscriptionViewHolder.lifecycleOwner
                // This applies the bindings at once, so a recycled row never shows its previous
                // tag for a frame.
                executePendingBindings()
            }
        }
    }
}
