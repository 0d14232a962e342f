/*
 * Shows one row of a customizable tag list: the tag name and a label for its custom type, which a
 * tap cycles through hide, highlight and default. A tap on the type hides the label behind a
 * progress bar, advances the local type and passes it to the adapter's listener, with this holder
 * as the callback. The result later arrives through onCustomizeTagsChangeData, which either saves
 * the new type into the bound model or rolls it back by redrawing from the model.
 */
package com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter.vholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsDataModel
import com.jalnovan.android.app.new_code.ui.listener.custom_tag.UpdateCustomizeTagsInterface
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter.CustomizeTagsAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.item_customize_tags.view.*

class CustomizeTagsViewHolder(
    parent: ViewGroup,
    private val onItemClickListener: CustomizeTagsAdapter.OnItemClickListener?
) : BaseViewHolder<Any>(parent, R.layout.item_customize_tags), View.OnClickListener, UpdateCustomizeTagsInterface {

    private var resultCustomizeTagsDataModel: ResultCustomizeTagsDataModel? = null
    // Row position captured at bind time and passed back with each click.
    private var positionItem: Int = 0
    // Working copy of the model's type, which runs ahead of the model between a tap and its
    // callback.
    private var type = "default"
    private var onClickListener = this
    private val updateCustomizeTagsInterface: UpdateCustomizeTagsInterface = this

    // Items that are not ResultCustomizeTagsDataModel are ignored, so the row keeps whatever it
    // showed before.
    override fun bindValue(item: Any?, position: Int) {
        if (item is ResultCustomizeTagsDataModel) {
            resultCustomizeTagsDataModel = item
            positionItem = position
            setSectionTagName()
            setSectionCustomType()
            itemView.tvTagName.setOnClickListener(onClickListener)
            itemView.tvTypeCustom.setOnClickListener(onClickListener)
        }
    }

    private fun setSectionTagName() {
        val data = resultCustomizeTagsDataModel!!
        data.run {
            if (!tagName.isNullOrEmpty()) {
                itemView.tvTagName.visibility = View.VISIBLE
                itemView.tvTagName.text = tagName
            } else {
                itemView.tvTagName.visibility = View.GONE
            }
        }
    }

    private fun setSectionCustomType() {
        val data = resultCustomizeTagsDataModel!!
        data.run {
            when {
                // A null or empty type resets the working copy to default, while an unknown value
                // is kept as is in type but shown with the default label, so the next tap turns it
                // into hide.
                customType.isNullOrEmpty() -> {
                    type = "default"
                    itemView.tvTypeCustom.text = ResourceUtils.getString(R.string.custom_tag_type_default)
                    itemView.tvTypeCustom.setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
                }
                else -> {
                    type = customType!!
                    when (type) {
                        "hide" -> {
                            itemView.tvTypeCustom.text = ResourceUtils.getString(R.string.custom_tag_type_hide)
                            itemView.tvTypeCustom.setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_30))
                        }
                        "highlight" -> {
                            itemView.tvTypeCustom.text = ResourceUtils.getString(R.string.custom_tag_type_highlight)
                            itemView.tvTypeCustom.setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50))
                        }
                        else -> {
                            itemView.tvTypeCustom.text = ResourceUtils.getString(R.string.custom_tag_type_default)
                            itemView.tvTypeCustom.setTextColor(ResourceUtils.getColor(R.color.jalnovan_purple_50_alpha_60))
                        }
                    }
                }
            }
        }
    }

    // Cycles the type: hide -> highlight -> default, anything else -> hide
    private fun setToggleCustomType() {
        type = when (type) {
            "hide" -> {
                "highlight"
            }
            "highlight" -> {
                "default"
            }
            else -> {
                "hide"
            }
        }
    }

    private fun showProgress() {
        itemView.tvTypeCustom.visibility = View.GONE
        itemView.pbTypeCustom.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        itemView.tvTypeCustom.visibility = View.VISIBLE
        itemView.pbTypeCustom.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        v?.run {
            when (this) {
                itemView.tvTagName -> {
                    // The name view is GONE when tagName is null or empty, so a click here comes
                    // with a non-empty name.
                    onItemClickListener?.onItemClick(resultCustomizeTagsDataModel!!.tagName!!, positionItem)
                }
                itemView.tvTypeCustom -> {
                    showProgress()
                    // The type is advanced before the request (for example, hide becomes
                    // highlight), and the listener receives the new value.
                    setToggleCustomType()
                    onItemClickListener?.onItemClick(resultCustomizeTagsDataModel!!.tagName!!, type, updateCustomizeTagsInterface, positionItem)
                }
                else -> Unit
            }
        }
    }

    // Called back with the outcome of a type change. On success, the toggled type is saved into
    // the model; in either case the type and label are redrawn from the model.
    override fun onCustomizeTagsChangeData(status: Boolean) {
        hideProgress()
        if (status == true) {
            resultCustomizeTagsDataModel!!.customType = type
        }
        // On failure this resets type from the unchanged model, so a row that was hide and was
        // toggled to highlight falls back to hide.
        setSectionCustomType()
    }
}
