/*
 * Shows a list of tag subscriptions backed by TagSubscriptionViewModel. The activity asks the
 * ViewModel to load, and the tagSubscriptions observer passes each result to
 * TagSubscriptionAdapter and stops the swipe-refresh spinner. Toolbar items, options-dialog
 * choices and the back press are forwarded to the ViewModel. The ViewModel's events come back here
 * to open other screens, show a toast or show the options dialog. Returning from any screen this
 * activity started triggers a new load.
 */
package com.jalnovan.android.app.ui.tag.subscription

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.databinding.ForumRefresherBinding
import com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity
import com.jalnovan.android.app.ui.addfollowtag.AddFollowTagActivity
import com.jalnovan.androidx.observer.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class TagSubscriptionActivity : AppCompatActivity(), TagSubscriptionOptionDialogFragment.OnOptionItemClickListener {

    private val viewModel:TagSubscriptionViewModel by viewModel()
    private lateinit var binding: ForumRefresherBinding
    private lateinit var adapter: TagSubscriptionAdapter
    private var defaultMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The entry animation plays only on first creation, not when the activity is recreated
        // after a configuration change.
        if (savedInstanceState == null) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        // Setting the lifecycle owner lets LiveData-bound expressions in the layout update while
        // the activity is active.
        binding = DataBindingUtil.setContentView<ForumRefresherBinding>(this, R.layout.activity_tag_subscription)
                .apply { lifecycleOwner = this@TagSubscriptionActivity }

        setTitle(getString(R.string.tag_subscription_title))

        val toolbar = binding.toolbarBinding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        binding.executePendingBindings()

        // The adapter must be assigned before observeViewModel runs, because that observer reads
        // the lateinit field.
        adapter = TagSubscriptionAdapter(this, viewModel).apply {
            binding.recyclerView.adapter = this
        }

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadTagSubscriptions()
        }

        observeViewModel()

        // After recreation the Koin-scoped ViewModel survives, and LiveData redelivers its last
        // value to the new observer, so no reload is needed.
        if (savedInstanceState == null) {
            viewModel.loadTagSubscriptions()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_follow_tag_management, menu)
        defaultMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // The dialog is not shown here. The ViewModel answers with showOptionsDialogEvent,
            // which is handled below.
            R.id.action_options -> {
                viewModel.onOptionsClicked()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackPressed() {
        // While in edit mode, back leaves edit mode instead of closing the screen.
        if (viewModel.editMode.value == true) {
            viewModel.toggleEditMode()
        } else {
            super.onBackPressed()
        }
    }

    private fun observeViewModel() {
        viewModel.tagSubscriptions.observe(this, Observer {
            adapter.submitTagSubscriptionList(it.first, it.second)
            // This runs for every delivered list, whether the swipe gesture or another call
            // started the load.
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
        })

        viewModel.openTagForumEvent.observe(this, EventObserver { tagEntity ->
            val intent = Intent(this, TagForumActivity::class.java)
            intent.putExtra("com.jalnovan.android.intent.extra.tag_name", tagEntity.tagName)
            // The forum is started with the same request code, so returning from it also reloads
            // the list in onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_FOR_ADD_FOLLOW_TAG)
        })

        viewModel.openAddFollowTagEvent.observe(this, EventObserver {
            startActivityForResult(Intent(this, AddFollowTagActivity::class.java), REQUEST_CODE_FOR_ADD_FOLLOW_TAG)
        })

        viewModel.followStatusChangedEvent.observe(this, EventObserver {
            val message = if (it.isFollowed) {
                getString(R.string.tag_follow_following, it.tagName)
            } else {
                getString(R.string.tag_follow_unfollowed, it.tagName)
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        })

        viewModel.showOptionsDialogEvent.observe(this, EventObserver {
            // The two values from the event are passed to the dialog factory unchanged. The dialog
            // reports the choice back through onOptionItemClick.
            val optionsDialog = TagSubscriptionOptionDialogFragment.newInstance(it.first, it.second)
            optionsDialog.show(supportFragmentManager, "dialog_options")
        })
    }

    override fun finish() {
        // This override runs after super.finish, so the reverse slide animation plays on every
        // exit path, including back and home.
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The list reloads for any result code, including a cancelled result.
        if (requestCode == REQUEST_CODE_FOR_ADD_FOLLOW_TAG) {
            viewModel.loadTagSubscriptions()
        }
    }

    /**
     * Ids are string resource ids of the option labels. Edit and save both call the same toggle,
     * and any other id is ignored.
     */
    override fun onOptionItemClick(id: Int) {
        when (id) {
            R.string.tag_subscription_options_edit   -> viewModel.toggleEditMode()
            R.string.tag_subscription_options_save   -> viewModel.toggleEditMode()
            R.string.tag_subscription_options_sort_by_added -> viewModel.sortBy(0)
            R.string.tag_subscription_options_sort_by_name  -> viewModel.sortBy(1)
        }
    }

    companion object {
        /**
         * This single code is used for both the forum and the add-follow-tag screens.
         */
        const val REQUEST_CODE_FOR_ADD_FOLLOW_TAG = 137
    }


}
