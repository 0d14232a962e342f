/*
 * Shows one list of a member's forum topics inside a profile screen, picked by a history title
 * string resource stored in the fragment arguments. newInstance stores the member id and the
 * title, and restoreArguments reads the id back. initialize maps the title to an API resource path
 * and asks ProfileForumViewModel to load data. setupRecyclerView feeds the paged topics and the
 * network state into the adapter. A refresh event from the parent's ProfileViewModel reloads the
 * list, and an EmptyListException replaces the list with an empty message that depends on the
 * title.
 */
package com.jalnovan.android.app.ui.member.forum

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.forum.ForumTopicItemPagedListAdapter
import com.jalnovan.android.app.ui.member.profile.ProfileViewModel
import com.jalnovan.android.app.ui.topic.TopicActivity
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.uimodel.ForumTopic
import com.jalnovan.android.ktx.koin.parentViewModel
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.extensions.hide
import com.jalnovan.androidx.extensions.show
import kotlinx.android.synthetic.main.fragment_profile_forum.*
import debug.log.DebugLog
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileForumFragment(override val layoutResId: Int = R.layout.fragment_profile_forum) : BaseFragment() {

    /**
     * Stays null until restoreArguments runs, and may stay null because newInstance accepts a null
     * id; it is passed to getData unchanged.
     */
    private var memberId: String? = null

    private val viewModel: ProfileForumViewModel by viewModel()

    // Shared with the parent fragment, which owns the profile screen
    private val profileViewModel: ProfileViewModel by parentViewModel()

    override fun restoreArguments(args: Bundle) {
        this.memberId = args.getString(ARGUMENT_MEMBER_ID)
    }

    override fun setupView() {
        setupRecyclerView()

        observerViewModel()
    }

    // Maps the history title passed in the arguments to the API resource path
    private fun getResourceUrl(): String {
        // With no arguments the result is null, and with no title key getInt gives 0. Both fall to
        // the empty-string branch, which initialize treats as an unusable title.
        return when (arguments?.getInt(ARGUMENT_TITLE)) {
            R.string.history_title_read -> "get_my_history"
            R.string.history_title_favorited -> "get_my_bookmark"
            R.string.history_title_created -> "get_my_topic"
            R.string.history_title_answered -> "get_my_comment"
            R.string.history_title_bookmarked -> "get_my_pin"
            else -> ""
        }
    }

    /**
     * Keys on the same titles as getResourceUrl, so a new title needs a case in both methods or it
     * gets the generic empty message.
     */
    private fun getEmptyMessageResId(): Int {
        return when (arguments?.getInt(ARGUMENT_TITLE)) {
            R.string.history_title_read -> R.string.my_jalnovan_empty_history
            R.string.history_title_favorited -> R.string.my_jalnovan_empty_favorite
            R.string.history_title_created -> R.string.my_jalnovan_empty_created
            R.string.history_title_answered -> R.string.my_jalnovan_empty_comment
            R.string.history_title_bookmarked -> R.string.my_jalnovan_empty_bookmark
            else -> R.string.error_message_common_empty_data
        }
    }

    private fun setupRecyclerView() {
        val forumAdapter = ForumTopicItemPagedListAdapter().apply {
            itemListener = object : FirstPageItemListener(this@ProfileForumFragment) {
                override fun onTopicSelected(item: ForumTopic) {
                    val intent = createIntent(TopicActivity::class.java) {
                        putString("topic_id", item.id)
                        // The extra is added only when the topic has a comment number, so it is
                        // absent rather than null otherwise.
                        item.commentNo?.let { putString("comment_no", it) }
                    }
                    // Only the read-history list starts the topic for a result with
                    // REQUEST_CODE_FOR_TOPIC; every other title starts it plainly.
                    if (arguments?.getInt(ARGUMENT_TITLE) == R.string.history_title_read) {
                        startActivityForResult(intent, REQUEST_CODE_FOR_TOPIC)
                    } else {
                        startActivity(intent)
                    }
                }
            }
            // A retry row in the adapter hands control back to the view model to repeat the failed
            // load.
            retryListener = {
                viewModel.retry()
            }
        }
        profile_topics_rv_items.apply {
            adapter = forumAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // Both observers are bound to the view lifecycle, so updates stop once the fragment's view
        // is destroyed.
        viewModel.topics.observe(viewLifecycleOwner, Observer(forumAdapter::submitList))
        viewModel.networkState.observe(viewLifecycleOwner, Observer {
            // Only an EmptyListException hides the list. Any other state, including null or
            // another error, shows the list, and the adapter still receives the state below.
            if (it?.error is EmptyListException) {
                profile_topics_tv_empty_message.show()
                profile_topics_tv_empty_message.setText(getEmptyMessageResId())
                profile_topics_rv_items.hide()
            } else {
                profile_topics_tv_empty_message.hide()
                profile_topics_rv_items.show()
            }
            DebugLog.log("viewModel.networkState.observe() called with: it = [${it}]")
            forumAdapter.setNetworkState(it)
        })
    }

    private fun observerViewModel() {
        profileViewModel.profileRefreshEvent.observe(viewLifecycleOwner, Observer {
            viewModel.refresh()
        })
    }

    override fun initialize() {
        // For an unmapped title the host activity is asked to finish, but execution still
        // continues to getData with the empty path.
        if (getResourceUrl().isEmpty()) {
            DebugLog.log("initialize() called resourceUrl.isEmpty()")
            activity?.finish()
        }
        viewModel.getData(
            url = getResourceUrl(),
            memberId = memberId
        )
    }

    companion object {
        private const val ARGUMENT_MEMBER_ID = "argument_member_id"
        private const val ARGUMENT_TITLE = "argument_title"
        private const val REQUEST_CODE_FOR_TOPIC = 9999

        /**
         * titleRes should be one of the history titles handled by getResourceUrl; any other value
         * leads initialize to finish the activity.
         */
        fun newInstance(titleRes: Int, memberId: String?): ProfileForumFragment {
            val fragment = ProfileForumFragment()
            fragment.arguments = Bundle().apply {
                putString(ARGUMENT_MEMBER_ID, memberId)
                putInt(ARGUMENT_TITLE, titleRes)
            }
            return fragment
        }
    }
}
