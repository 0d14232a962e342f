/*
 * Binds any profile item to its data binding layout by setting itemData, listener and the
 * lifecycle owner.
 */
package com.jalnovan.android.app.ui.member.profile.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.jalnovan.android.Jalnovan.com.BR
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.data.uimodel.member.profile.UserInfo
import com.jalnovan.androidx.recyclerview.BaseViewDataBindingViewHolder

class ProfileViewHolder(
    parent: ViewGroup,
    layoutResId: Int,
    private val itemListener: OnProfileItemClickListener?,
    private val lifecycleOwner: LifecycleOwner,
    private val accountManager: AccountManager
) : BaseViewDataBindingViewHolder<Any>(parent, layoutResId) {

    override fun bindValue(item: Any?) {
        super.bindValue(item)
        binding.lifecycleOwner = lifecycleOwner
        binding.setVariable(BR.itemData, item)
        binding.setVariable(BR.listener, itemListener)
        // Only UserInfo rows receive the account manager.
        if (item is UserInfo) {
            binding.setVariable(BR.accountManager, accountManager)
        }
        // Applies the bindings now rather than on the next frame, so the row is measured with the
        // current item.
        binding.executePendingBindings()
    }
}
