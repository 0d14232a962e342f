/*
 * Draws one search result row with a tag name and a type label whose text and colour follow the
 * tag's type, and lets the user change that type by tapping the label. Tapping the name passes the
 * name and row position to the adapter's listener. Tapping the label swaps it for a spinner, moves
 * the pending type one step, and sends the name, the new type and this holder as callback. The
 * model keeps its old type until onCustomizeTagsChangeData reports the result. bindValue must run
 * before any click, since later methods dereference the stored model with !!.
 */
package com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter.vholder

import android.view.View
import android.view.ViewGroup

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_search_customize_tags.ResultSearchCustomizeTagsDataModel
import com.jalnovan.android.app.new_code.ui.listener.custom_tag.UpdateCustomizeTagsInterface
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter.SearchCustomizeTagsAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.item_search_customize_tags.view.*

class SearchCustomizeTagsViewHolder(
    parent: ViewGroup,
    private val onItemClickListener: SearchCustomizeTagsAdapter.OnItemClickListener?
) : BaseViewHolder<Any>(parent, R.layout.item_search_customize_tags), View.OnClickListener,
    UpdateCustomizeTagsInterface {

    // Null until bindValue gets a ResultSearchCustomizeTagsDataModel.
    private var resultSearchCustomizeTagsDataModel: ResultSearchCustomizeTagsDataModel? = null
    private var positionItem: Int = 0
    // Both this field and the next refer to this holder: one handles clicks on both views, the
    // other is handed to the listener so the result comes back to this row.
    private var onClickListener: SearchCustomizeTagsViewHolder = this
    private val updateCustomizeTagsInterface: UpdateCustomizeTagsInterface = this
    // Holds the type shown or requested. setSectionCustomType overwrites it from the item's
    // tagType, using "default" when that is empty.
    private var type: String = "default"

    override fun bindValue(item: Any?, position: Int) {
        // Items of any other type are ignored, so the fields and views keep whatever the previous
        // bind left.
        if (item is ResultSearchCustomizeTagsDataModel) {
            resultSearchCustomizeTagsDataModel = item
            positionItem = position

            setSectionTagName()
            setSectionCustomType()

            // onClick tells the two views apart by identity, so both share one listener.
            itemView.tvTagName.setOnClickListener(onClickListener)
            itemView.tvTypeCustom.setOnClickListener(
                onClickListener
            )
        }

    }

    private fun setSectionTagName() {
        // A null or empty name hides the view, which also means it can't be tapped.
        if (resultSearchCustomizeTagsDataModel!!.tagName.isNullOrEmpty()) {
            itemView.tvTagName.visibility = View.GONE
        } else {
            itemView.tvTagName.visibility = View.VISIBLE
            itemView.tvTagName.text = resultSearchCustomizeTagsDataModel!!.tagName
        }
    }

    private fun setSectionCustomType() {
        if (resultSearchCustomizeTagsDataModel!!.tagType.isNullOrEmpty()) {
            type = "default"
            itemView.tvTypeCustom.text =
                ResourceUtils.getString(R.string.custom_tag_type_default)
            itemView.tvTypeCustom.setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
        } else {

            // A non-empty value other than highlight or hide is stored as is but drawn as default,
            // and the toggle then moves it to hide.
            type = resultSearchCustomizeTagsDataModel!!.tagType!!

            when (resultSearchCustomizeTagsDataModel!!.tagType) {
                "highlight" -> {
                    itemView.tvTypeCustom.text =
                        ResourceUtils.getString(R.string.custom_tag_type_highlight)
                    itemView.tvTypeCustom.setTextColor(
                        ResourceUtils.getColor(R.color.jalnovan_purple_50)
                    )
                }
                "hide" -> {
                    itemView.tvTypeCustom.text =
                        ResourceUtils.getString(R.string.custom_tag_type_hide)
                    itemView.tvTypeCustom.setTextColor(
                        ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_30)
                    )
                }
                else -> {
                    itemView.tvTypeCustom.text =
                        ResourceUtils.getString(R.string.custom_tag_type_default)
                    itemView.tvTypeCustom.setTextColor(
                        ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60)
                    )
                }
            }
        }
    }

    // Cycles the type: default -> hide -> highlight -> default
    private fun setToggleCustomType() {
        when (type) {
            "highlight" -> {
                type = "default"
            }
            "hide" -> {
                type = "highlight"
            }
            else -> {
                type = "hide"
            }

        }

    }

    // The spinner takes the label's place while a change request is pending.
    private fun showProgress() {
        itemView.tvTypeCustom.visibility = View.GONE
        itemView.pbTypeCustom.visibility = View.VISIBLE

    }

    private fun hideProgress() {
        itemView.tvTypeCustom.visibility = View.VISIBLE
        itemView.pbTypeCustom.visibility = View.GONE

    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v) {
                itemView.tvTagName -> {
                    // Reached only while the name view is visible, which setSectionTagName allows
                    // only for a non-empty name.
                    onItemClickListener?.onItemClick(
                        resultSearchCustomizeTagsDataModel!!.tagName!!,
                        positionItem
                    )
                }
                itemView.tvTypeCustom -> {

                    // The spinner is shown and type advanced before the call, so type holds the
                    // requested value, not the model's; for example, with the model at "hide",
                    // "highlight" is sent and the model stays "hide".
                    showProgress()

                    setToggleCustomType()

                    onItemClickListener?.onItemClick(
                        resultSearchCustomizeTagsDataModel!!.tagName!!,
                        type,
                        updateCustomizeTagsInterface,
                        positionItem
                    )
                }
            }

        }
    }

    // Called back by the adapter's listener with the outcome of onTypeCustomClick. The spinner is
    // hidden whatever the status; on success the pending type is written into the model, and in
    // either case the type and label are redrawn from the model.
    override fun onCustomizeTagsChangeData(status: Boolean) {
        hideProgress()
        // On failure, the redraw below resets type from the model, so a rejected "highlight" goes
        // back to "hide".
        if (status) {
            resultSearchCustomizeTagsDataModel!!.tagType = type
        }
        setSectionCustomType()
    }

}
