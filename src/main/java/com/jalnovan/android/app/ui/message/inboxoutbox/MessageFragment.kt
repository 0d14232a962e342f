package com.jalnovan.android.app.ui.message.inboxoutbox

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.BR
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.databinding.MessageTabBinding
import com.jalnovan.android.app.ui.main.MainTabChildFragment
import com.jalnovan.androidx.base.BaseDataBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Page 3 of the main tabs (members only), fragment_message: the inbox (source 0) and the outbox
 * (source 1), each a MessageInboxOutboxFragment sharing this page's MessageViewModel. The inbox tab
 * shows its count of new messages. The page's menu writes a new message.
 */
class MessageFragment : BaseDataBindingFragment<MessageTabBinding>(), MainTabChildFragment {

    private val messagesViewModel: MessageViewModel by viewModel()

    override val layoutResId: Int
        get() = R.layout.fragment_message

    override val mainToolbarScrollFlags: Int = 0
    override val mainToolbarTitleRes: Int = -1
    override val mainToolbarMenuRes: Int = R.menu.menu_message

    override fun setupView() {
        binding.setVariable(BR.viewModel, messagesViewModel)
        val pages = listOf(
            MessageInboxOutboxFragment.newInstance(SOURCE_INBOX),
            MessageInboxOutboxFragment.newInstance(SOURCE_OUTBOX)
        )
        binding.viewPager.adapter = object :
            FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = pages[position]

            override fun getCount(): Int = pages.size

            override fun getPageTitle(position: Int): CharSequence =
                getString(if (position == SOURCE_INBOX) R.string.message_inbox else R.string.message_outbox)
        }
        binding.tabs.setupWithViewPager(binding.viewPager)

        messagesViewModel.newMessages.observe(viewLifecycleOwner, Observer { count ->
            binding.tabs.getTabAt(SOURCE_INBOX)?.text = if (count != null && count > 0) {
                getString(R.string.message_inbox_count, count)
            } else {
                getString(R.string.message_inbox)
            }
        })
    }

    companion object {
        private const val SOURCE_INBOX = 0
        private const val SOURCE_OUTBOX = 1

        fun newInstance(): MessageFragment = MessageFragment()
    }
}
