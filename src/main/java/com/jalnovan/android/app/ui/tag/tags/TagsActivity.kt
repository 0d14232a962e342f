/*
 * A single-fragment screen whose status bar colour depends on the current server environment. On
 * initialize it adds a fresh tags fragment into the layout's fragment container.
 */
package com.jalnovan.android.app.ui.tag.tags

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.transaction
import com.jalnovan.androidx.util.StatusBarUtils

class TagsActivity(
    override val layoutResId: Int = R.layout.activity_tags
) : BaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
) {

    override fun initialize() {
        supportFragmentManager.transaction {
            add(R.id.fragment_container, TagsFragment.newInstance())
        }
    }

}
