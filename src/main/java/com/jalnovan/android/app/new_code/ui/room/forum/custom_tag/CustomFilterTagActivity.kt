/*
 * Hosts one CustomFilterTagFragment for a tag type and tag word passed as intent extras, and
 * closes at once if either extra is absent. The fragment is added under a tag string and later
 * looked up by that same string, so back presses and results for request code 999 can be forwarded
 * to it. For that code, a non-OK result closes the screen instead of reloading the fragment's
 * data.
 */
package com.jalnovan.android.app.new_code.ui.room.forum.custom_tag

import android.app.Activity
import android.content.Intent
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseActivity
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.util.StatusBarUtils

class CustomFilterTagActivity(
    override val layoutResId: Int = R.layout.activity_custo_filter_tag
) : NewBaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getCurrent())) {

    companion object {}

    override fun initialize() {
        val customTagType = intent.extras?.getString("com.jalnovan.android.intent.extra.custom_tag_type")
        val customTagWord = intent.extras?.getString("com.jalnovan.android.intent.extra.custom_tag_word")
        val customTagReferrer = ResourceUtils.getString(R.string.default_pageview_referrer)

        // Both extras are required; a missing one ends the activity before any fragment is added.
        if (customTagWord == null || customTagType == null) {
            finish()
            return
        }

        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, CustomFilterTagFragment.newInstance(
                customTagType, customTagWord, customTagReferrer
            ), CustomFilterTagFragment.toString())
            .commit()
    }

    /**
     * The superclass is never called, so back is left entirely to the fragment, and if the
     * fragment is not found back does nothing.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(CustomFilterTagFragment.toString())
        if (fragment is CustomFilterTagFragment) {
            fragment.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentByTag(CustomFilterTagFragment.toString())
        if (fragment is CustomFilterTagFragment && requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                fragment.initData()
            } else {
                finish()
            }
        }
    }
}
