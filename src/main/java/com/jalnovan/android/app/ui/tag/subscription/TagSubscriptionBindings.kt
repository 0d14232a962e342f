/*
 * Handles a tag text view's click: in edit mode it toggles the view's and tag's selection and
 * updates the subscription, otherwise it passes the tag to onTagClick.
 */
package com.jalnovan.android.app.ui.tag.subscription

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.jalnovan.android.data.model.entity.TagEntity

@BindingAdapter("follow_tag_click")  fun setFollowTagClick(
    view: TextView,
    viewModel: TagSubscriptionViewModel,
    tag: TagEntity
) {
    view.setOnClickListener {
        if (viewModel.editMode.value == true) {
            it.isSelected = !it.isSelected
            tag.isSelected = it.isSelected

            viewModel.updateSubscription(tag, it.isSelected)
        } else {
            viewModel.onTagClick(tag)
        }
    }
}
