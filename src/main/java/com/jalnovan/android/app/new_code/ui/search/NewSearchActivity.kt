/*
 * Shows a search screen by adding a NewSearchFragment, given an optional query taken from the
 * launching intent, and forwards back presses to that fragment.
 */
package com.jalnovan.android.app.new_code.ui.search

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.AppComponent
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class NewSearchActivity constructor(
    override val layoutResId: Int = R.layout.activity_new_search
) : BaseActivity(StatusBarUtils.getStatusBarColor(AppComponent.getEnvironment())) {

    private var newSearchFragment: String? = null

    override fun onBackPressed() {
        super.onBackPressed()
        // The lookup tag must equal the one passed to add in initialize, or the fragment is not
        // found and receives no back press.
        val fragment = supportFragmentManager.findFragmentByTag(NewSearchFragment.toString())
        if (fragment is NewSearchFragment) {
            fragment.onBackPressed()
        }
    }

    override fun initialize() {
        super.initialize()

        var query: String? = null
        // With no extras, or no query key, query stays null and null is passed on.
        intent.extras?.let {
            query = it.getString("com.jalnovan.android.extra.QUERY")
        }
        newSearchFragment = NewSearchFragment.toString()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, NewSearchFragment.newInstance(query, referrer, category), newSearchFragment)
            .commit()
    }

    companion object
}
