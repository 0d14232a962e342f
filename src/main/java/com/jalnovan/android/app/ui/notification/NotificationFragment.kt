package com.jalnovan.android.app.ui.notification

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.hwangjr.rxbus.RxBus
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.event.NotificationDataResultEvent
import com.jalnovan.android.app.ui.notification.adapter.NotificationAdapter
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.uimodel.NotificationTopic
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.base.ScreenTrackable
import com.jalnovan.androidx.extensions.setVisible
import kotlinx.android.synthetic.main.fragment_notification.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Page 2 of the main tabs (members only): the notification list of NotificationViewModel in a
 * NotificationAdapter; a row opens its topic, its option button the options sheet (unfollow), and
 * the header marks all as read. Each loaded list reports its unread count for the tab badge.
 */
class NotificationFragment : BaseFragment(),
    NotificationOptionsDialogFragment.OnNotificationOptionItemClickListener {

    private val viewModel: NotificationViewModel by viewModel()

    private val accountManager: AccountManager by inject()

    private val listAdapter = NotificationAdapter()

    override val layoutResId: Int
        get() = R.layout.fragment_notification

    override fun setupView() {
        listAdapter.itemListener = object : NotificationAdapter.NotificationItemListener {
            override fun onNotificationOptionClicked(topic: NotificationTopic) {
                NotificationOptionsDialogFragment.newInstance(topic)
                    .show(childFragmentManager, NotificationOptionsDialogFragment::class.java.simpleName)
            }

            override fun onNotificationItemClicked(topic: NotificationTopic) {
                openTopic(topic.id)
            }

            override fun onMarkAsReadButtonClicked() {
                viewModel.markAsReadAll()
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(requireContext())
        recycler_view.adapter = listAdapter

        swipe_refresh_layout.setOnRefreshListener {
            viewModel.loadNotificationData(isRefreshing = true)
        }

        viewModel.notifications.observe(viewLifecycleOwner, Observer { resource ->
            swipe_refresh_layout.isRefreshing = resource.isLoading
            // The server's empty-list answer is no failure: the member has no notifications.
            val isEmpty = resource.error is EmptyListException
            if (resource.isSuccess || isEmpty) {
                val list = resource.data?.list.orEmpty()
                listAdapter.summitNotificationList(list)
                RxBus.get().post(NotificationDataResultEvent(list.count { !it.read }))
            }
            tv_message.setVisible(resource.isError && !isEmpty && accountManager.isLoggedIn())
        })
        accountManager.loginState.observe(viewLifecycleOwner, Observer { isLoggedIn ->
            if (isLoggedIn) {
                viewModel.loadNotificationData(showLoading = true)
            } else {
                listAdapter.summitNotificationList(null)
            }
        })
    }

    override fun onNotificationItemClick(viewId: Int, topic: NotificationTopic?) {
        if (viewId == ViewIds.action_unfollow) {
            viewModel.onNotificationUnfollow(topic)
        }
    }

    /**
     * The topic screen is named by class, as the feed's item listener does, so this page does not
     * tie its compile to that screen.
     */
    private fun openTopic(topicId: String) {
        startActivity(
            Intent().setClassName(requireContext(), TOPIC_ACTIVITY)
                .putExtra(EXTRA_TOPIC_ID, topicId)
                .putExtra(ScreenTrackable.EXTRA_REFERRER, url())
        )
    }

    companion object {
        private const val TOPIC_ACTIVITY = "com.jalnovan.android.app.ui.topic.TopicActivity"
        private const val EXTRA_TOPIC_ID = "topic_id"

        fun newInstance(): NotificationFragment = NotificationFragment()
    }
}
