/*
 * Shows a tag screen with a list of popular tags and a list of search results, both fed by
 * LiveData from TagsViewModel. Text typed into the query field is held back briefly and then
 * passed to the view model, and showPopularsEvent switches between the popular header and the
 * results view. Tapping a tag in either list opens TagForumActivity with that tag's name. The
 * lists, the search field and the event observer are all wired up in onActivityCreated.
 */
package com.jalnovan.android.app.ui.tag.tags

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.databinding.TagSearchBinding
import com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity
import com.jalnovan.android.app.ui.tag.tags.adapter.PopularTagAdapter
import com.jalnovan.android.app.ui.tag.tags.adapter.TagListAdapter
import com.jalnovan.android.common.text.SimpleTextWatcher
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.base.BaseDataBindingFragment
import com.jalnovan.androidx.observer.EventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * newInstance relies on this default layout resource.
 */
class TagsFragment(override val layoutResId: Int = R.layout.fragment_tags) :
    BaseDataBindingFragment<TagSearchBinding>() {

    private val analyticsHelper by inject<AnalyticsHelper>()
    private val viewModel by viewModel<TagsViewModel>()

    companion object {
        fun newInstance() = TagsFragment()
    }

    override fun setupToolbar() {
        super.setupToolbar()
        binding.toolbar.also {
            (requireActivity() as? AppCompatActivity)?.run {
                setSupportActionBar(it)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun setupView() {
        super.setupView()
        // Passes the view model to the layout so that layout expressions can read its state.
        binding.setTagModel(viewModel)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initPopularList()
        initResultList()
        initSearchView()

        viewModel.showPopularsEvent.observe(
            this,
            EventObserver {
                // A true event shows the popular header and hides the results; false does the
                // reverse.
                binding.populersHeader.visibility = if (it) View.VISIBLE else View.GONE
                binding.resultsView.visibility = if (it) View.GONE else View.VISIBLE
            }
        )
    }

    override fun screeTracking() {
        analyticsHelper.track(this)
    }

    override val currentTitle: String
        get() = "แท็ก - Jalnovan"

    override val currentUrl: String
        get() = "/tags"

    private fun initSearchView() {
        binding.query.addTextChangedListener(object : SimpleTextWatcher() {
            // Each watcher has its own pending runnable and handler, so this field has at most one
            // queued search.
            private var pending: Runnable? = null
            private val handler = Handler(Looper.getMainLooper())

            override fun afterTextChanged(s: Editable) {
                // Debounce: only the last input within one second reaches the view model.
                pending?.let { handler.removeCallbacks(it) }
                pending = Runnable {
                    viewModel.setQuery(s.toString())
                }
                handler.postDelayed(pending!!, 1000)

                // Loading turns on as soon as text is present, before the delayed query runs:
                // typing "a" shows it at once, and setQuery("a") runs one second later.
                binding.setLoading(s.length > 0)

                // Applies the binding changes now instead of on the next frame.
                binding.executePendingBindings()
            }
        })
    }

    private fun initPopularList() {
        TagListAdapter().run {
            onTagClick = {
                TagForumActivity.startActivity(requireContext(), it.name)
            }

            // This observer is tied to the fragment's lifecycle, not to the view lifecycle.
            viewModel.popular.observe(this@TagsFragment, Observer {
                submitTags(it)
            })

            binding.populars.apply {
                // this@run is the adapter created above.
                adapter = this@run
            }
        }
    }

    private fun initResultList() {
        PopularTagAdapter().run {
            onTagClick = {
                TagForumActivity.startActivity(requireContext(), it.name)
            }

            viewModel.results.observe(this@TagsFragment, Observer {
                submitTags(it)

                // following is true for an empty result list, false for a non-empty one and null
                // when the list is null.
                binding.setFollowing(it?.isEmpty())
                binding.executePendingBindings()
            })

            binding.results.apply {
                adapter = this@run
            }
        }
    }
}
