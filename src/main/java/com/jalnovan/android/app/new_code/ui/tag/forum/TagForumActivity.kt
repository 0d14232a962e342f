/*
 * Hosts the tag forum screen. On start it reads a tag name and a referrer from the intent, then
 * adds either the list fragment or the older forum fragment, depending on a version flag. The tag
 * that fragment was added under is kept in tagBaseFragment and used to find it again, so back
 * presses and activity results are forwarded to whichever fragment was added. The companion
 * functions build the launching intent with the same extra keys that the activity reads.
 */
package com.jalnovan.android.app.new_code.ui.tag.forum

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseActivity
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.util.StatusBarUtils

class TagForumActivity(override val layoutResId: Int = R.layout.activity_tag_forum) : NewBaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment()))
{

    /**
     * This is set in initialize only when a tag name is present. Reading it before it is set
     * throws, and the catch in onBackPressed turns that into default back handling.
     */
    private lateinit var tagBaseFragment: String

    override fun initialize() {

        intent.let { it ->
            val backToForumName = it.extras?.getString(EXTRA_TAG_NAME)
            val referrer = it.extras?.getString(EXTRA_REFERRER)
                ?: ResourceUtils.getString(R.string.default_pageview_referrer)

            // A null tag name skips fragment setup and finishes the activity instead.
            backToForumName ?.let {
                if (ConfigVersionUtils.getSprint8()) {
                    // New Tag Forum feature enabled
                    tagBaseFragment = TagForumListFragment.toString()
                    supportFragmentManager.apply {
                        beginTransaction()
                            .add(
                                R.id.fragment_container,
                                TagForumListFragment.newInstance(backToForumName, referrer),
                                tagBaseFragment)
                            .commit()
                    }
                }
                else {
                    // Old Tag Forum
                    tagBaseFragment = TagForumFragment.toString()
                    supportFragmentManager.apply {
                        beginTransaction()
                            .add(
                                R.id.fragment_container,
                                TagForumFragment.newInstance(backToForumName, referrer),
                                tagBaseFragment)
                            .commit()
                    }
                }
            }?: finish()
        }
    }

    override fun onBackPressed() {
        try {
            // Back handling is delegated to the hosted fragment. The activity's default runs only
            // if something throws, so when no fragment matches, the press does nothing.
            when (val fragment = supportFragmentManager.findFragmentByTag(tagBaseFragment)) {
                is TagForumFragment -> fragment.onBackPressed()
                is TagForumListFragment -> fragment.onBackPressed()
            }
        }catch (ignore: Exception){
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards the result explicitly to whichever fragment type was added under the saved tag.
        when (val fragment = supportFragmentManager.findFragmentByTag(tagBaseFragment)) {
            is TagForumFragment -> fragment.onActivityResult(requestCode, resultCode, data)
            is TagForumListFragment -> fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val EXTRA_TAG_NAME = "com.jalnovan.android.intent.extra.tag_name"
        const val EXTRA_REFERRER = "com.jalnovan.android.intent.extra.referrer"

        fun startActivity(
            mContext: Context,
            tagName: String?,
            referrer: String? = ResourceUtils.getString(R.string.default_pageview_referrer)) {

            val intent: Intent = Intent(mContext, TagForumActivity::class.java).apply {
                // These keys match the ones read in initialize. A null tagName makes the started
                // activity finish at once.
                putExtra(EXTRA_TAG_NAME, tagName)
                putExtra(EXTRA_REFERRER, referrer)
            }

            mContext.startActivity(intent)
        }
        /**
         * The resultCode argument is passed as the request code, so the caller's onActivityResult
         * receives it as requestCode.
         */
        fun startActivityForResult(
            mActivity: FragmentActivity,
            resultCode: Int,
            tagName: String?,
            referrer: String? = ResourceUtils.getString(R.string.default_pageview_referrer)) {

            val intent: Intent = Intent(mActivity, TagForumActivity::class.java).apply {
                putExtra(EXTRA_TAG_NAME, tagName)
                putExtra(EXTRA_REFERRER, referrer)
            }

            mActivity.startActivityForResult(intent, resultCode)
        }
    }
}
