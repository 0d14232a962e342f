/*
 * Builds a ViewPager of tabs for one tag, with a TabLayout showing each tab's title. The tag and
 * referrer come from the fragment's arguments. The pager's adapter walks TAB_TYPES: a negative
 * entry makes the favourite-topic tab, and any other entry is passed as the topic type to a
 * TabMenuTagFragment, with the ad and custom-tag arguments left null. restoreArguments must run
 * before setupToolbar and setupView, since both read tagName and referrer. Results delivered to
 * this fragment are passed on to every child tab.
 */
package com.jalnovan.android.app.new_code.ui.tag.forum

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.TabMenuFavoriteTopicTagFragment
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.TabMenuTagFragment
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.util.ResourceUtils

/**
 * The tabbed tag forum (the new tag forum): the tag's topics by type, one TabMenuTagFragment per
 * type (0 latest, 3 Q&A, 1 chat, 4 review, 2 poll, 5 news, 6 buy-sell), and the tag's favourite
 * topics (TabMenuFavoriteTopicTagFragment).
 */
class TagForumListFragment : BaseFragment() {

    companion object {
        private const val EXTRA_TAG_NAME = "com.jalnovan.android.intent.extra.tag_name"
        private const val EXTRA_REFERRER = "com.jalnovan.android.intent.extra.referrer"

        /** The tab order: the type of each TabMenuTagFragment, and the favourite tab (-1). */
        private val TAB_TYPES = intArrayOf(0, -1, 3, 1, 4, 2, 5, 6)
        /**
         * Indexed by the same position as TAB_TYPES. getCount uses TAB_TYPES.size, so this array
         * needs an entry for each type, in the same order.
         */
        private val TAB_TITLES = intArrayOf(
            R.string.txt_forum_tab_latest, R.string.txt_forum_tab_favorite, R.string.txt_forum_tab_aa,
            R.string.txt_forum_tab_conversation, R.string.txt_forum_tab_review, R.string.txt_forum_tab_poll,
            R.string.txt_forum_tab_news, R.string.txt_forum_tab_buy_sell
        )

        /**
         * The keys are the ones restoreArguments reads back.
         */
        fun newInstance(tagName: String, referrer: String): TagForumListFragment =
            TagForumListFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TAG_NAME, tagName)
                    putString(EXTRA_REFERRER, referrer)
                }
            }
    }

    private var tagName: String = ""
    /**
     * Set only in restoreArguments. Reading it before that throws.
     */
    private lateinit var referrer: String

    override val layoutResId: Int
        get() = R.layout.fragment_tag_forum_list

    override val currentTitle: String
        get() = "$tagName - Jalnovan"

    /**
     * For a tag named abc this gives /tag/abc and the title "abc - Jalnovan". With no tag argument
     * both keep an empty name.
     */
    override val currentUrl: String
        get() = "/tag/$tagName"

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        tagName = args.getString(EXTRA_TAG_NAME) ?: ""
        // A missing referrer falls back to the app's default pageview referrer string.
        referrer = args.getString(EXTRA_REFERRER) ?: ResourceUtils.getString(R.string.default_pageview_referrer)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        (requireActivity() as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                title = tagName
                setDisplayHomeAsUpEnabled(true)
            }
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun setupView() {
        super.setupView()
        val pager = requireView().findViewById<ViewPager>(R.id.viewpager)
        // Only the visible tab is resumed; the others are created but held at a lower lifecycle
        // state.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = TAB_TYPES.size

            // Position 1 gives type -1 and the favourite tab. Position 2 gives type 3 and a
            // TabMenuTagFragment for that type.
            override fun getItem(position: Int): Fragment {
                val type = TAB_TYPES[position]
                return if (type < 0) TabMenuFavoriteTopicTagFragment.newInstance(tagName, referrer, null, null)
                else TabMenuTagFragment.newInstance(tagName, referrer, type, null, null)
            }

            override fun getPageTitle(position: Int): CharSequence = getString(TAB_TITLES[position])
        }
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
    }

    fun onBackPressed() {
        activity?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every child currently attached to childFragmentManager receives the result, whatever the
        // request code.
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
