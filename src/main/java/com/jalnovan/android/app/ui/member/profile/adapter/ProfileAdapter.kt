/*
 * Feeds a mixed list of profile items to a RecyclerView and uses each item's class to pick a
 * layout resource, which also serves as the view type. onCreateView passes that view type to
 * ProfileViewHolder as its layout, together with the listener, lifecycle owner and account
 * manager. onBindView hands the item to the holder. DIFF_CALLBACK decides item identity per class
 * when a new list is submitted.
 */
package com.jalnovan.android.app.ui.member.profile.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.data.uimodel.member.profile.BlogGang
import com.jalnovan.android.data.uimodel.member.profile.Introduction
import com.jalnovan.android.data.uimodel.member.profile.Message
import com.jalnovan.android.data.uimodel.member.profile.UserInfo
import com.jalnovan.android.data.uimodel.member.profile.Website
import com.jalnovan.androidx.recyclerview.BaseListAdapter

class ProfileAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val accountManager: AccountManager
): BaseListAdapter<Any, ProfileViewHolder>(DIFF_CALLBACK){

    private var itemListener: OnProfileItemClickListener? = null

    /**
     * A holder keeps the listener it was given when it was created, so set this before rows are
     * created; rows created earlier keep a null listener.
     */
    fun setOnProfileItemClickListener(onProfileItemClickListener: OnProfileItemClickListener) {
        this.itemListener = onProfileItemClickListener
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        return ProfileViewHolder(parent, viewType, itemListener, lifecycleOwner, accountManager)
    }

    override fun onBindView(holder: ProfileViewHolder, position: Int) {
        holder.bindValue(getItem(position))
    }

    /**
     * The layout id doubles as the view type, so a Message item gets item_profile_toolbar_message
     * both as its type and as its layout. Any other class yields 0, which onCreateView passes on
     * as the layout id.
     */
    override fun getViewType(position: Int): Int {
        val item = getItem(position)
        return when(item) {
            is UserInfo -> R.layout.item_profile_toolbar_info
            is BlogGang -> R.layout.item_profile_toolbar_bloggang
            is Website -> R.layout.item_profile_toolbar_site
            is Introduction ->  R.layout.item_profile_toolbar_introduction
            is Message -> R.layout.item_profile_toolbar_message
            else -> 0
        }
    }

    companion object {

        val DIFF_CALLBACK: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(
                oldItem: Any,
                newItem: Any
            ): Boolean {
                // Identity keys differ by class: UserInfo uses userId, Introduction uses
                // description, BlogGang uses id and Website uses link. Message items, and pairs of
                // different classes, are never the same, so DiffUtil treats them as a removal plus
                // an insertion.
                return if (oldItem is UserInfo && newItem is UserInfo) {
                    oldItem.userId == newItem.userId
                }else if(oldItem is Introduction && newItem is Introduction){
                    oldItem.description == newItem.description
                } else if(oldItem is BlogGang && newItem is BlogGang){
                    oldItem.id == newItem.id
                }else if(oldItem is Website && newItem is Website){
                    oldItem.link == newItem.link
                }else {
                    false
                }
            }

            override fun areContentsTheSame(
                oldItem: Any,
                newItem: Any
            ): Boolean {
                // This runs only for pairs judged the same item. UserInfo and BlogGang are
                // compared with equals. Every other class reports no change, so its row is not
                // rebound on an update.
                return if (oldItem is UserInfo && newItem is UserInfo) {
                    oldItem == newItem
                }
                else if(oldItem is BlogGang && newItem is BlogGang){
                    oldItem == newItem
                }else{
                    true // now Introduction,Message,Website not change
                }
            }
        }
    }

}
