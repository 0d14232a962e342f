/*
 * Shows a member's profile as a header list fed by ProfileViewModel above a tabbed pager of
 * ProfileForumFragment pages. The member id argument decides the mode: another member's profile
 * gets three tabs, while one's own (no id, or the signed-in member's id) gets five. The same test
 * picks what an avatar tap does and which analytics titles are sent. On one's own profile, tapping
 * the avatar opens a bottom sheet whose option ids lead to picking, deleting or viewing the
 * picture. Picking chains the image picker into a crop activity through onActivityResult, and the
 * cropped url is then handed to AccountManager.
 */
package com.jalnovan.android.app.ui.member.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.databinding.ProfileBinding
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetFragment
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetList
import com.jalnovan.android.app.ui.bottomsheet.SheetActionItem
import com.jalnovan.android.app.ui.imageviewer.PhotoViewActivity
import com.jalnovan.android.app.ui.member.forum.ProfileForumFragment
import com.jalnovan.android.app.ui.member.imageprofileupload.ImageProfileCropActivity
import com.jalnovan.android.app.ui.member.profile.adapter.OnProfileItemClickListener
import com.jalnovan.android.app.ui.member.profile.adapter.ProfileAdapter
import com.jalnovan.android.app.ui.message.NewMessageActivity
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.imagepicker.ImagePickerConfig
import com.jalnovan.android.imagepicker.ImagePickerLauncher
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.base.BaseDataBindingFragment
import com.jalnovan.androidx.browser.ext.openUrl
import com.jalnovan.androidx.observer.EventObserver
import debug.log.DebugLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment(override val layoutResId: Int = R.layout.fragment_profile) :
    BaseDataBindingFragment<ProfileBinding>(), BottomSheetFragment.OnSelectedOptionListener {

    private val analyticsHelper: AnalyticsHelper by inject()
    private val accountManager: AccountManager by inject()
    private val profileViewModel: ProfileViewModel by viewModel()
    private lateinit var profileAdapter: ProfileAdapter

    /**
     * Backing values for currentTitle and currentUrl; they stay empty until the memberInfo event
     * arrives, and currentUrl is also passed along with every tab view tracked later.
     */
    private var _currentTitle = ""
    override val currentTitle: String get() = _currentTitle
    private var _currentUrl = ""
    override val currentUrl: String get() = _currentUrl

    companion object {
        private const val ARGUMENT_MEMBER_ID = "member_id"
        private const val FRAGMENT_TAG_PROFILE_OPTION = "fragment_tag_profile_option"
        const val REQUEST_CODE_FOR_IMAGE_CROPPED = 5002
        const val REQUEST_CODE_FOR_IMAGE_PICKER = 5001

        /**
         * A null memberId is stored as a null argument, which the rest of the fragment treats as
         * the signed-in member's own profile.
         */
        fun newInstance(memberId: String?): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle().apply {
                putString(ARGUMENT_MEMBER_ID, memberId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    // Falls back to the signed-in member when no member id was passed in.
    private fun getMemberId(): String? {

        return arguments?.getString(ARGUMENT_MEMBER_ID) ?: accountManager.memberId
    }

    override fun setupInstance() {
        super.setupInstance()
        // setupView reads profileAdapter, so this must run first; because it is lateinit, reading
        // it earlier throws.
        profileAdapter = ProfileAdapter(viewLifecycleOwner, accountManager)
    }

    override fun setupView() {

        val bottomSheetList = BottomSheetList(requireContext())
        binding.tabs.setupWithViewPager(binding.viewPager)
        setupViewPager()

        binding.profileList.apply {
            adapter = profileAdapter
            layoutManager = LinearLayoutManager(context)
        }


        profileAdapter.setOnProfileItemClickListener(object : OnProfileItemClickListener {
            override fun onMessageClick(mid: String, username: String) {

                val intent = Intent(context, NewMessageActivity::class.java)
                intent.putExtra("userId", mid)
                intent.putExtra("userName", username)
                startActivity(intent)
            }


            override fun onImageClick(view: View, imageUrl: String) {


                // The flag becomes false when the avatar url contains the placeholder text, and
                // addMenuProfileList receives it to hide the view option.
                val isProfileBtnVisible = !imageUrl.contains("unknown-avatar")

                // Another member's avatar goes straight to the photo viewer and returns without a
                // sheet. An absent argument or one equal to the signed-in id counts as one's own
                // profile, which gets the option menu.
                val items = if (arguments?.getString(ARGUMENT_MEMBER_ID) != null && arguments?.getString(ARGUMENT_MEMBER_ID) != accountManager.memberId) {
                    PhotoViewActivity.launchActivity(requireActivity(), view, arrayListOf(imageUrl), 0)
                    return
                } else {
                    bottomSheetList.addMenuProfileList(isProfileBtnVisible)
                }


                val bottomSheet = BottomSheetFragment.newInstance(items, null)
                bottomSheet.show(childFragmentManager, FRAGMENT_TAG_PROFILE_OPTION)

            }


            override fun onUrlClick(url: String) {

                url.openUrl(requireContext())
            }
        })


        binding.swipeRefreshLayout.setOnRefreshListener {
            profileViewModel.refresh()
        }


        // Pull-to-refresh is allowed only at offset 0, meaning a fully expanded app bar. The pager
        // listener below also sets isEnabled, so whichever fires last decides.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->

            binding.swipeRefreshLayout?.isEnabled = verticalOffset == 0
        })

        observeViewModel()
    }

    private fun observeViewModel() {

        // Null lists are skipped, so the adapter keeps showing its previous content.
        profileViewModel.profiles.observe(viewLifecycleOwner, Observer { profiles ->

            if (profiles != null) {
                profileAdapter.submitList(profiles)
            }
        })


        // Only a spinner the user started by pulling is updated here; loads not started by a swipe
        // never turn the spinner on, because isRefreshing is false then.
        profileViewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->

            if (binding.swipeRefreshLayout.isRefreshing) {
                binding.swipeRefreshLayout.isRefreshing = isLoading
            }
        })

        // The pair holds the id first and the display name second. For example, first = "42"
        // yields "/profile/42#topics". The screen is tracked once per event, and the log line runs
        // even for a null info.
        profileViewModel.memberInfo.observe(viewLifecycleOwner, EventObserver{ info ->
            if (info != null) {
                _currentUrl = "/profile/${info.first}#topics"
                _currentTitle = "หน้าของ ${info.second} - Jalnovan"
                analyticsHelper.trackScreen(this, _currentUrl, _currentTitle)
            }

            DebugLog.log("profileViewModel.memberInfo.observe() called with: info = [$info]")
        })


    }

    private fun setupViewPager() {

        binding.viewPager.run {
            val fragmentManager = childFragmentManager
            val adapter = ProfileForumAdapter(fragmentManager)
            this.adapter = adapter
            // Keeping every page (three or five) offscreen stops tab switches from destroying and
            // recreating the forum fragments.
            offscreenPageLimit = adapter.count

            val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    binding.swipeRefreshLayout.isEnabled = true
                    trackProfileScreenView(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Refresh is disabled while a page is being dragged or is settling, so a
                    // horizontal swipe cannot start a pull-to-refresh.
                    binding.swipeRefreshLayout.isEnabled = state == ViewPager.SCROLL_STATE_IDLE
                }
            }

            addOnPageChangeListener(onPageChangeListener)
        }

    }


    override fun initialize() {
        // The raw argument is passed, possibly null, not the signed-in fallback that getMemberId
        // applies.
        profileViewModel.setMemberId(arguments?.getString(ARGUMENT_MEMBER_ID))
    }


    override fun onSelectedOptionSelected(item: SheetActionItem, fragmentTag: String?) {


        // Option ids from the profile sheet: 100 picks a new picture, 101 deletes it and 102 views
        // the current avatar. Any other id is ignored.
        when (item.id) {
            100 -> {
                chooseImage()
            }

            101 -> {
                profileViewModel.deleteProfilePicture()
            }

            102 -> {
                // The avatar view is looked up in this fragment's view for the viewer transition;
                // it is null once the view is gone.
                val item = view?.findViewById<View>(R.id.imageview_author_avatar)
                PhotoViewActivity.launchActivity(requireActivity(), item, arrayListOf(accountManager.avatarUrl), 0)
            }
        }
    }


    private fun chooseImage() {
        val config = ImagePickerConfig()
        // Limits the picker to one image, since a single result uri is read back under
        // REQUEST_CODE_FOR_IMAGE_PICKER.
        config.maxImages = 1

        ImagePickerLauncher.start(this, config, REQUEST_CODE_FOR_IMAGE_PICKER)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results end here for both request codes.
        if (Activity.RESULT_OK != resultCode) return

        if (REQUEST_CODE_FOR_IMAGE_PICKER == requestCode) {
            // The picked uri is forwarded to the crop activity under the key "url". The crop
            // result comes back through the REQUEST_CODE_FOR_IMAGE_CROPPED branch below.
            val imageUrl = data!!.getStringExtra("result_single_image_uri")
            val intent = Intent(context, ImageProfileCropActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", imageUrl)
            intent.putExtras(bundle)
            startActivityForResult(intent, REQUEST_CODE_FOR_IMAGE_CROPPED)
        }

        if (REQUEST_CODE_FOR_IMAGE_CROPPED == requestCode) {
            val url = data?.getStringExtra("url")
            // The cropped url is saved only for a logged-in account; a null url is passed through
            // as is.
            if (accountManager.isLoggedIn) {
                accountManager.updateProfileImage(url)
            }
        }
    }


    private fun trackProfileScreenView(position: Int) {

        // Entries line up index by index with the tab order in ProfileForumAdapter.titles. For
        // example, position 1 on one's own profile sends "#comments".
        val profile = arrayOf(
                Pair("/profile/${getMemberId()}#topics", "กระทู้ที่ตั้ง - Jalnovan"),
                Pair("/profile/${getMemberId()}#comments", "กระทู้ที่ตอบ - Jalnovan"),
                Pair("/profile/${getMemberId()}#bookmarks", "กระทู้โปรด - Jalnovan")
        )
        val member = arrayOf(
                Pair("/profile/${getMemberId()}#topics", "กระทู้ที่ตั้ง - Jalnovan"),
                Pair("/profile/${getMemberId()}#comments", "กระทู้ที่ตอบ - Jalnovan"),
                Pair("/profile/${getMemberId()}#bookmarks", "กระทู้โปรด - Jalnovan"),
                Pair("/profile/${getMemberId()}#history", "กระทู้ที่อ่าน - Jalnovan"),
                Pair("/profile/${getMemberId()}#favorites", "กระทู้ที่คั่นหน้า - Jalnovan")
        )

        // This uses the same test as the adapter's titles, so the array length matches the page
        // count; positions 3 and 4 exist only in the five-entry array.
        val (url, title) = (if(getMemberId() != null && getMemberId() != accountManager.memberId){
            profile
        }else{
            member
        })[position]
        // The header url from the memberInfo event goes in as the last argument, and it is still
        // empty if that event has not fired.
        analyticsHelper.trackScreen(this, url, title, currentUrl)
    }


    inner class ProfileForumAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * The string resource ids serve both as tab titles and as the category key handed to each
         * ProfileForumFragment. getCount follows this array's size.
         */
        private val titles: Array<Int> = if(getMemberId() != null && getMemberId() != accountManager.memberId){
            arrayOf<Int>(R.string.history_title_created, R.string.history_title_answered, R.string.history_title_favorited)
        }else{
            arrayOf<Int>(R.string.history_title_created, R.string.history_title_answered, R.string.history_title_favorited, R.string.history_title_read, R.string.history_title_bookmarked)
        }

        override fun getItem(position: Int): ProfileForumFragment {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so each page receives the member id resolved at creation time.
            return ProfileForumFragment.newInstance(titles[position],getMemberId())
        }

        override fun getPageTitle(position: Int): String {
            return getString(titles[position])
        }

        override fun getCount(): Int {
            return titles.size
        }
    }


}
