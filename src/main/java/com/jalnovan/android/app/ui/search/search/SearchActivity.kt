/*
 * Runs a search screen where the typed text lives in the search view model as the query, live
 * suggestions show while it is non-empty and saved history shows while it is empty. The
 * restoreArguments method may seed the query from the launching bundle, and setupSearchView then
 * copies it into the edit text, so the arguments must be restored before setupView runs. Every
 * edit pushes the text into the view model. Two observers of its query split the screen between
 * suggestions and history. Opening a result or a tag first saves a history entry typed 0 for a
 * query or 1 for a tag.
 */
package com.jalnovan.android.app.ui.search.search

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity
import com.jalnovan.android.app.ui.search.result.SearchResultActivity
import com.jalnovan.android.app.ui.search.search.adapter.HistoryAdapter
import com.jalnovan.android.app.ui.search.search.adapter.SuggestionAdapter
import com.jalnovan.android.app.ui.search.search.item.SuggestionItem
import com.jalnovan.android.app.ui.topic.TopicActivity
import com.jalnovan.android.common.text.SimpleTextWatcher
import com.jalnovan.android.data.model.entity.SearchHistory
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.StatusBarUtils
import debug.log.DebugLog
import kotlinx.android.synthetic.main.activity_search.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : BaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
) {
    private val searchViewModel: SearchViewModel by viewModel()
    private val historyViewModel: SearchHistoryViewModel by viewModel()
    private val searchAdapter = SuggestionAdapter()

    /**
     * Holds only the query passed in at launch; what the user types later goes to the view model,
     * not here.
     */
    private var query: String? = null

    override val layoutResId: Int
        get() = R.layout.activity_search

    override fun restoreArguments(args: Bundle) {
        query = args.getString(EXTRA_QUERY, null)
        // The edit text is filled before its watcher is attached, so this call is what actually
        // sends a launch query to the view model.
        query?.let(searchViewModel::setQuery)
    }

    override fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun setupView() {
        setupSearchView()
        setupSuggestionView()
        setupHistoryView()
    }

    private fun setupSearchView() {
        val etQuery = search_et_query

        // Runs before the watcher is added, so this setText does not call setQuery again. The
        // selection puts the cursor after the last character, e.g. index 3 for "cat".
        query?.let { query ->
            search_et_query.setText(query)
            search_et_query.setSelection(query.length)
        }

        etQuery.addTextChangedListener(onTextChangedListener())
        etQuery.setOnEditorActionListener(onSearchEditorActionListener())

        search_btn_cancel.setOnClickListener {
            finish()
        }
    }

    private fun setupSuggestionView() {
        val rvSuggestion = search_rv_suggestions
        rvSuggestion.run {
            adapter = searchAdapter
        }

        // Plain queries and tags go through the helpers that record history; topics open directly
        // and are not saved.
        searchAdapter.setOnItemClickListener(object : SuggestionAdapter.OnItemClickListener {
            override fun onQueryClicked(query: String) {
                openSearchResultActivity(query)
            }

            override fun onTagClicked(tagName: String) {
                openTagTopicListActivity(tagName)
            }

            override fun onTopicClicked(topic: SuggestionItem) {
                DebugLog.log("onTopicClicked() called with: topic = [$topic]")
                // The comment and page numbers are put only when non-null, so the topic screen
                // finds those keys missing rather than set.
                val intent = createIntent(TopicActivity::class.java) {
                    putString("topic_id", topic.topicId)
                    topic.commentNo?.let { putString("comment_no", it) }
                    topic.pageNo?.let { putString("page_no", it) }
                }
                startActivity(intent)
            }
        })

        searchViewModel.suggestions.observe(this, Observer { list ->
            searchAdapter.setItems(list)
        })

        // Fires on every query change, including the empty string; empty text hides the suggestion
        // list but still calls search.
        searchViewModel.query.observe(this, Observer {
            ViewUtils.setVisible(search_rv_suggestions, it.isNotEmpty())
            searchViewModel.search(it)
        })
    }

    private fun setupHistoryView() {
        val historyAdapter = HistoryAdapter()
        historyAdapter.setListener(object : HistoryAdapter.HistoryListener {
            override fun onItemClicked(item: SearchHistory) {
                // type 0 is a search query, type 1 is a tag
                if (item.type == 0) {
                    openSearchResultActivity(item.keyword)
                } else if (item.type == 1) {
                    openTagTopicListActivity(item.keyword)
                }
            }

            // Edit mode is kept in the view model and pushed back to the adapter by the
            // getEditMode observer below.
            override fun onEditModeChanged(z: Boolean) {
                historyViewModel.setEditMode(z)
            }

            override fun onDeleteClicked(item: SearchHistory) {
                historyViewModel.deleteHistory(item)
            }

            override fun onClearAllClicked() {
                // Histories are cleared only from the positive button; the negative button has no
                // listener, so the dialog just closes.
                AlertDialog.Builder(this@SearchActivity)
                    .setTitle(R.string.search_history_clear_dialog_title)
                    .setMessage(R.string.search_history_clear_dialog_message)
                    .setPositiveButton(R.string.search_history_clear_dialog_ok,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                historyViewModel.clearHistories()
                            }
                        })
                    .setNegativeButton(R.string.search_history_clear_dialog_cancel, null)
                    .create()
                    .show()
            }
        })
        search_rv_histories.adapter = historyAdapter

        historyViewModel.getEditMode().observe(this, Observer { editMode ->
            historyAdapter.setEditMode(editMode)
        })

        // The empty message and the list are shown exclusively, chosen by whether the history list
        // is empty.
        historyViewModel.getHistories().observe(this, Observer { histories ->
            ViewUtils.setVisible(search_tv_empty_message, histories.isEmpty())
            ViewUtils.setVisible(search_rv_histories, histories.isNotEmpty())
            historyAdapter.setItems(histories)
        })

        // Second observer on the same query: history is shown only when the text is empty, the
        // opposite condition to the suggestion list above.
        searchViewModel.query.observe(this, Observer {
            ViewUtils.setVisible(search_history_layout_container, it.isEmpty())
        })
    }

    /**
     * Called after each edit once attached, so the view model sees the full current text every
     * time.
     */
    private fun onTextChangedListener(): TextWatcher {
        return object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                searchViewModel.setQuery(editable.toString())
            }
        }
    }

    private fun onSearchEditorActionListener(): TextView.OnEditorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView, action: Int, event: KeyEvent?): Boolean {
            // The IME search action and a hardware Enter key-up are handled the same way: the text
            // is trimmed and results open only if anything remains, so "  " does nothing. Every
            // branch returns true, so all editor actions are consumed, including Enter key-down.
            return when {
                action == EditorInfo.IME_ACTION_SEARCH -> {
                    textView.text.toString().trim().let { query ->
                        if (query.isNotEmpty()) {
                            openSearchResultActivity(query)
                        }
                    }
                    true
                }
                event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP -> {
                    textView.text.toString().trim().let { query ->
                        if (query.isNotEmpty()) {
                            openSearchResultActivity(query)
                        }
                    }
                    true
                }
                else -> true
            }
        }
    }

    /**
     * History is written with type 0 before the result screen starts; the extra key is the same
     * string as EXTRA_QUERY.
     */
    private fun openSearchResultActivity(query: String) {
        historyViewModel.saveHistory(query, 0)
        startActivity(
            createIntent(SearchResultActivity::class.java) {
                putString("com.jalnovan.android.extra.QUERY", query)
            }
        )
    }

    /**
     * Saves the tag as history type 1 so a later history click reopens the tag screen.
     */
    private fun openTagTopicListActivity(tagName: String) {
        historyViewModel.saveHistory(tagName, 1)
        startActivity(
            createIntent(TagForumActivity::class.java) {
                putString("com.jalnovan.android.intent.extra.tag_name", tagName)
            }
        )
    }

    /**
     * Built from the trimmed edit text at the moment it is read, e.g. "kotlin" gives
     * "/search?q=kotlin" and blank text gives "/search".
     */
    override val currentUrl: String
        get() {
            val query = search_et_query.text.toString().trim()
            return if (query.isNotEmpty()) {
                "/search?q=$query"
            } else {
                "/search"
            }
        }

    override val currentTitle: String
        get() = "Jalnovan Search Engine - Jalnovan"

    companion object {
        /**
         * Bundle key that restoreArguments reads the launch query from.
         */
        const val EXTRA_QUERY = "com.jalnovan.android.extra.QUERY"
    }
}
