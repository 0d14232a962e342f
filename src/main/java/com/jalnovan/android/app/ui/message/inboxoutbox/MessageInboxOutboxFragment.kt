/*
 * Shows a paged list of messages for one integer source and opens a message's thread when an item
 * is tapped. The adapter is built in setupInstance, setupView wires the list, swipe-to-refresh and
 * observers, and initialize loads the first page from the fragment arguments. The list is reloaded
 * when the parent's refresh event fires, when login state changes, and when the opened message
 * screen returns. The unread count from this fragment's view model is passed to both the
 * activity-level and parent view models.
 */
package com.jalnovan.android.app.ui.message.inboxoutbox

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.databinding.MessageListBindingBase
import com.jalnovan.android.app.ui.main.MainTabViewModel
import com.jalnovan.android.app.ui.message.MessageListActivity
import com.jalnovan.android.data.uimodel.Message
import com.jalnovan.android.ktx.koin.activityViewModel
import com.jalnovan.android.ktx.koin.parentViewModel
import com.jalnovan.androidx.base.BaseDataBindingFragment
import com.jalnovan.androidx.paging.NetworkState
import debug.log.DebugLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("DEPRECATION")
class MessageInboxOutboxFragment(@LayoutRes override val layoutResId: Int = R.layout.fragment_message_inbox_outbox) :
    BaseDataBindingFragment<MessageListBindingBase>() {

    private val accountManager: AccountManager by inject()

    private val viewModel: MessageInboxOutboxViewModel by viewModel()

    private val messagesViewModel: MessageViewModel by parentViewModel()

    private val mainViewModel: MainTabViewModel by activityViewModel()

    private lateinit var listAdapter: MessagesAdapter

    /**
     * setupView reads the lateinit listAdapter, so this must run first or that access throws
     * UninitializedPropertyAccessException.
     */
    override fun setupInstance() {
        super.setupInstance()
        listAdapter = MessagesAdapter()
    }

    override fun setupView() {
        super.setupView()
        listAdapter.setListener(object : OnMessageItemListener {
            override fun onMessageClicked(message: Message) {
                // Started for result so onActivityResult can reload the list when the message
                // screen closes.
                startActivityForResult(createIntent(MessageListActivity::class.java) {
                    putString("pmId", message.pmId)
                    putString("titleToolbar", message.title)
                }, REQUEST_CODE_FOR_MESSAGE_VIEW)
            }
        })

        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(requireContext())
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // If the drawable does not resolve, the decoration keeps its default divider.
            AppCompatResources.getDrawable(context, R.drawable.divider_message_list)?.let {
                decoration.setDrawable(it)
            }
            addItemDecoration(decoration)
        }

        // The swipe does not call viewModel.refresh directly; it asks the parent view model to
        // reload, and this list refreshes only through the observers below.
        binding.swipeRefreshLayout.setOnRefreshListener {
            messagesViewModel.reload()
        }

        observeViewModel()
    }


    private fun observeViewModel() {
        // Each update is pushed to both parent and activity view models, so any badges that
        // observe them stay in step with this list.
        viewModel.newMessages.observe(viewLifecycleOwner, Observer {
            DebugLog.log("viewModel.newMessages.observe() called with: it = [$it]")
            mainViewModel.setNewMessages(it)
            messagesViewModel.updateNewMessages(it)
        })
        viewModel.messageList.observe(viewLifecycleOwner, Observer<PagedList<Message>> {
            listAdapter.submitList(it)
        })
        viewModel.networkState.observe(viewLifecycleOwner, Observer<NetworkState> {
            listAdapter.setNetworkState(it)
        })
        viewModel.refreshState.observe(viewLifecycleOwner, Observer<NetworkState> {
            // The spinner is only ever switched off here, never started: with isRefreshing true, a
            // SUCCESS state turns it off, but a LOADING state while the user is not swiping shows
            // nothing.
            with(binding.swipeRefreshLayout) {
                // Only the running refresh indicator is updated here
                if (isRefreshing) {
                    setRefreshing(it == NetworkState.LOADING)
                }
            }
        })
        messagesViewModel.refreshEvent.observe(viewLifecycleOwner, Observer<Unit> {
            viewModel.refresh()
        })
        // Any emitted value, whether logged in or out, triggers a refresh.
        accountManager.loginState.observe(viewLifecycleOwner, Observer<Boolean> {
            viewModel.refresh()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so a cancelled message screen still triggers a refresh.
        if (requestCode == REQUEST_CODE_FOR_MESSAGE_VIEW) {
            viewModel.refresh()
        }
    }

    override fun initialize() {
        super.initialize()
        // Bundle.getInt returns 0 for a missing key, so loadInitial(0) runs whenever arguments
        // exist without a source; loading is skipped only when arguments is null.
        arguments?.getInt(EXTRA_SOURCE)?.let {
            viewModel.loadInitial(it)
        }
    }

    companion object {
        private const val EXTRA_SOURCE = "source"
        const val REQUEST_CODE_FOR_MESSAGE_VIEW = 703
        /**
         * The source goes into arguments so it is restored if the system recreates the fragment.
         */
        fun newInstance(source: Int): MessageInboxOutboxFragment {
            return MessageInboxOutboxFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_SOURCE, source)
                }
            }
        }
    }
}
