/*
 * Binds a ForumLogin row. The item's title fills tvLogin, and the holder registers itself as
 * btnLogin's click listener, so onClick forwards taps on that button to the forum listener's
 * onLoginClick.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumLogin
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import kotlinx.android.synthetic.main.item_layout_my_feed_login.*

class LoginViewHolder(
    parent: ViewGroup,
    private val forumItemListener: ForumItemListener?
) :
    BaseViewHolder<Any>(
        parent,
        R.layout.item_layout_my_feed_login
    ),
    View.OnClickListener {
    private var onClickListener = this

    override fun bindValue(item: Any?) {
        if (item is ForumLogin) {
            tvLogin.text = item.title
            btnLogin
                .setOnClickListener(onClickListener)
        }
    }

    override fun onClick(view: View?) {
        // Clicks from any view other than btnLogin are ignored. If the listener is null, the tap
        // has no effect.
        if (view != null && view == btnLogin) {
            forumItemListener?.onLoginClick()
        }
    }

}
