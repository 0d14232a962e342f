/*
 * Shows a three-row option list whose rows are string resource ids. The first row is save in edit
 * mode and edit otherwise; the next two are sort by added and sort by name, with a check mark
 * before the current sort. The mode and sort come in through newInstance's arguments. The tapped
 * row's id goes to the host activity only if the host implements OnOptionItemClickListener.
 */
package com.jalnovan.android.app.ui.tag.subscription

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jalnovan.android.Jalnovan.com.R

/**
 * The followed-tag options: edit (or save while editing) and the two sort orders. The chosen
 * option's string id goes to the host activity.
 */
class TagSubscriptionOptionDialogFragment : DialogFragment() {

    interface OnOptionItemClickListener {
        fun onOptionItemClick(id: Int)
    }

    companion object {
        private const val ARG_EDIT_MODE = "edit_mode"
        private const val ARG_SORT_TYPE = "sort_type"

        fun newInstance(isEditMode: Boolean, sortType: Int): TagSubscriptionOptionDialogFragment =
            TagSubscriptionOptionDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_EDIT_MODE, isEditMode)
                    putInt(ARG_SORT_TYPE, sortType)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments fall back to not editing and sorting by added. A missing sort key also
        // reads as 0, which is SORT_BY_ADDED.
        val isEditMode = arguments?.getBoolean(ARG_EDIT_MODE) ?: false
        val sortType = arguments?.getInt(ARG_SORT_TYPE) ?: TagSubscriptionViewModel.SORT_BY_ADDED
        val ids = intArrayOf(
            if (isEditMode) R.string.tag_subscription_options_save else R.string.tag_subscription_options_edit,
            R.string.tag_subscription_options_sort_by_added,
            R.string.tag_subscription_options_sort_by_name
        )
        // Only rows 1 and 2 can be checked, and row 0 never is. For example, with SORT_BY_NAME the
        // third row reads "✓ " followed by its title.
        val titles = ids.mapIndexed { index, id ->
            val checked = (index == 1 && sortType == TagSubscriptionViewModel.SORT_BY_ADDED) ||
                    (index == 2 && sortType == TagSubscriptionViewModel.SORT_BY_NAME)
            (if (checked) "✓ " else "") + getString(id)
        }.toTypedArray()
        // The row's string id is sent rather than its position, so the host compares it with the
        // same resources. A host without the listener gets nothing.
        return AlertDialog.Builder(requireContext())
            .setItems(titles) { _, which ->
                (activity as? OnOptionItemClickListener)?.onOptionItemClick(ids[which])
            }
            .create()
    }
}
