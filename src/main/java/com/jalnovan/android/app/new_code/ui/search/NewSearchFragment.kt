/*
 * Runs the search screen: it reads the starting query, referrer and category from its arguments
 * and sends every text change to SearchViewModel. Two observers of the view model's query LiveData
 * switch the screen between modes. An empty query shows the recent-search history and reloads it,
 * while any other text shows the suggestion list and runs a search. Taps on suggestions or history
 * rows save the item as a recent search, log an analytics event and start the matching activity.
 * The base class's fragmentNetworkState LiveData decides which full-screen container is shown.
 */
package com.jalnovan.android.app.new_code.ui.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.adapter.RecentSearchAdapter
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.room.forum.RoomForumActivity
import com.jalnovan.android.app.new_code.ui.search.viewmodel.SearchViewModel
import com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity
import com.jalnovan.android.app.new_code.utils.RoomNameEnThUtils
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetFragment
import com.jalnovan.android.app.ui.bottomsheet.SheetActionItem
import com.jalnovan.android.app.ui.club.forum.ClubForumActivity
import com.jalnovan.android.app.ui.member.profile.ProfileActivity
import com.jalnovan.android.app.ui.search.result.SearchResultActivity
import com.jalnovan.android.common.text.SimpleTextWatcher
import com.jalnovan.android.common.utils.AppContextHolder
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.util.StringHelper
import com.jalnovan.androidx.widget.ClearableEditText
import com.jalnovan.androidx.widget.ClearableEditTextInterface
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own click, clearable-text and bottom-sheet listener, and it is the only
 * analytics sink for this screen. layoutResId defaults to the search layout and is passed
 * unchanged to NewBaseFragment.
 */
class NewSearchFragment(override val layoutResId: Int = R.layout.fragment_new_search) : NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface, NoContentInterface, ClearableEditTextInterface, BottomSheetFragment.OnSelectedOptionListener {
    /**
     * Set only in onAttach, and only when the host is NewSearchActivity. Under any other host,
     * later uses such as finish, dialogs and screen-view logging throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: NewSearchActivity
    /**
     * Null when no starting query was supplied. A non-null value fills the search field and seeds
     * the view model.
     */
    private var query: String? = null
    /**
     * Filled in restoreArguments, falling back to the default referrer string when the argument is
     * absent.
     */
    private lateinit var referrer: String

    /**
     * Makes onResume send the screen-view event only on the first resume of this fragment
     * instance. Later resumes skip it.
     */
    private var isInitPageViewFirst = true
    /**
     * Built in restoreArguments as referrer + "/" + screen. For example, referrer "feed" with
     * screen "S" gives "feed/S".
     */
    private lateinit var screenName: String
    /**
     * Falls back to screen when no category argument was given. It is passed to the error dialogs
     * in the network-state actions.
     */
    private lateinit var category: String
    /**
     * Given to the search field in setupToolbar, so a tap on the field's clear control reaches
     * onClearableEditTextClick.
     */
    private val clearableEditTextInterface: ClearableEditTextInterface = this

    /**
     * Resolved when the fragment object is constructed, so AppContextHolder must already hold a
     * context by then. It is used only to reach InputMethodManager in the scroll listener.
     */
    private val mContext: Context = AppContextHolder.getInstance().getContext()

    /**
     * Koin creates this view model lazily on first access. Every fetch, save and remove in this
     * fragment goes through it.
     */
    private val searchViewModel : SearchViewModel by viewModel()
    /**
     * Bound to the suggestions RecyclerView in setupSuggestionView and filled by
     * observeSearchResults.
     */
    private val newSearchAdapter = NewSuggestionAdapter()
    /**
     * Resolved once at construction. It is the page name used in screenName and the default
     * category.
     */
    private val screen: String = StringHelper.getStringById(R.string.ga_pageview_search)


    companion object {
        // Passed to removeRecent together with the itemContentId of the one entry to delete.
        const val DELETE_TYPE_WORD = "word"
        // Passed to removeRecent with a null id, used by both clear-history dialogs.
        const val DELETE_TYPE_ALL = "all"
        // The Bundle keys written here must match the ones read in restoreArguments. A null
        // category is stored as null and later replaced by screen.
        fun newInstance(
            query: String?, referrer: String, category: String?
        ): NewSearchFragment {
            val fragment = NewSearchFragment()
            // Supply bundle arguments
            val args = Bundle()
            // The same key is used for the query extra in openSearchResultActivity.
            args.putString("com.jalnovan.android.extra.QUERY", query)
            args.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            args.putString("com.jalnovan.android.intent.extra.category", category)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Captures the host only when it is NewSearchActivity. Any other host leaves the activity
     * field uninitialized.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NewSearchActivity) {
            activity = context as NewSearchActivity
        }
    }

    /**
     * Reads the three arguments back and builds screenName from referrer and screen. A null query
     * leaves the view model's query untouched.
     */
    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        query = args.getString("com.jalnovan.android.extra.QUERY")
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
            ?: StringHelper.getStringById(R.string.default_pageview_referrer)
        category = args.getString("com.jalnovan.android.intent.extra.category")
            ?: screen
        val builder = StringBuilder()
        screenName = builder.append(referrer).append('/')
            .append(screen)
            .toString()
        // Seeds the view model before the field is filled in setupSearchView. This matters because
        // that setText runs before the TextWatcher is added and therefore does not call setQuery
        // itself.
        query?.let { searchViewModel.setQuery(it) }
    }

    /**
     * Installs the toolbar as the support action bar with an up arrow, routes back-arrow taps to
     * analytics and then finish, and hooks the clear listener into the search field.
     */
    override fun setupToolbar() {
        // The safe cast means a host that is not AppCompatActivity skips the action-bar setup,
        // while the listeners below are still attached.
        val toolbar:Toolbar = requireView().findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar)
        (requireActivity() as? AppCompatActivity)?.let { activity ->
            activity.setSupportActionBar(toolbar)
            // Inside this block, activity is the lambda's AppCompatActivity parameter, which
            // shadows the fragment's activity field.
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // The click logs the top-back event and then finishes the host through the activity field
        // captured in onAttach.
        requireView().findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar).setNavigationOnClickListener {
            onEventClick(
                StringHelper.getStringById(R.string.ga_action_click),
                StringHelper.getStringById(R.string.ga_label_top_back)
            )
            activity.finish()
        }
        requireView().findViewById<ClearableEditText>(AppResourceIds.ViewIds.search_et_query).setClearableEditTextInterface(
            clearableEditTextInterface
        )
    }

    /**
     * setupSearchView runs first so the starting text and the network-state observer are in place
     * before any request starts. loadRecentSearches always runs here, even when a starting query
     * was supplied.
     */
    override fun setupView() {
        setupSearchView()
        setupSuggestionView()
        setupHistoryView()
        loadRecentSearches()
        observeSearchResults()
        setupButtons()
    }

    /**
     * The first resume sends a screen view named screenName. That relies on restoreArguments
     * having set screenName and onAttach having set activity.
     */
    override fun onResume() {
        super.onResume()
        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(
                activity,
                screenName,
                javaClass.simpleName
            )
            isInitPageViewFirst = false
        }
    }

    /**
     * Asks the view model for the recent-search list, which reaches setupHistoryView's observer
     * through resultGetRecentModel. The flag triple true, false, false is the same one every
     * view-model call in this fragment passes.
     */
    private fun loadRecentSearches() {
        searchViewModel.getRecent(
            fragmentNetworkState,
            fragmentInitialLoad,
            true,
            false,
            false
        )
    }

    override fun onClick(v: View) {}

    /**
     * The observer is tied to the fragment's own lifecycle. A non-null result replaces the
     * suggestion adapter's data, and a null result finishes the host activity.
     */
    private fun observeSearchResults() {
        searchViewModel.resultSearchDataModel.observe(this, Observer { result ->
            result?.let {
                newSearchAdapter.setData(it)
            } ?: run {
                activity.finish()
            }
        })
    }

    /**
     * Both retry buttons log their own label and then reload only the recent searches. Neither one
     * reruns a search for the current query text.
     */
    private fun setupButtons() {
        requireView().findViewById<MaterialButton>(AppResourceIds.ViewIds.btnRetryNointernet).setOnClickListener {
            onEventClick(
                StringHelper.getStringById(R.string.ga_action_click),
                StringHelper.getStringById(R.string.ga_label_retry_no_internet)
            )
            loadRecentSearches()
        }
        requireView().findViewById<MaterialButton>(AppResourceIds.ViewIds.btnRetrySomethingWrong).setOnClickListener {
            onEventClick(
                StringHelper.getStringById(R.string.ga_action_click),
                StringHelper.getStringById(R.string.ga_label_retry_something_wrong)
            )
            loadRecentSearches()
        }
    }

    /**
     * Only logs the bottom-back event and closes nothing itself. The caller remains responsible
     * for the actual back navigation.
     */
    fun onBackPressed() {
        onEventClick(
            StringHelper.getStringById(R.string.ga_action_click),
            StringHelper.getStringById(R.string.ga_label_bottom_back)
        )
    }

    override fun onSelectedOptionSelected(item: SheetActionItem, fragmentTag: String?) {}


    /**
     * Besides the field and its listeners, this method also subscribes to fragmentNetworkState.
     * Each non-null state is passed to handleNetworkState, and null states are ignored.
     */
    private fun setupSearchView() {
        // Within this method, the listeners attach to this reference and the starting text is set
        // through a second lookup of the same id.
        val searchEditText = requireView().findViewById<ClearableEditText>(AppResourceIds.ViewIds.search_et_query)

        // Set initial query if exists
        query?.let { initialQuery ->
            requireView().findViewById<ClearableEditText>(AppResourceIds.ViewIds.search_et_query).apply {
                // The TextWatcher has not been added yet at this point, so filling the field here
                // does not call setQuery a second time.
                setText(initialQuery)
                // Puts the cursor after the last character. For example, "abc" gives selection 3.
                setSelection(initialQuery.length)
            }
        }

        // Setup text change listener
        searchEditText.addTextChangedListener(createTextWatcher())

        // Setup editor action listener
        searchEditText.setOnEditorActionListener(createEditorActionListener())

        // Setup scroll listeners to hide keyboard
        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.search_rv_histories).addOnScrollListener(createScrollListener())
        // Each list gets its own listener instance, so scrolling either the history or the
        // suggestions hides the keyboard.
        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.search_rv_suggestions).addOnScrollListener(createScrollListener())

        // Setup clear history button
        requireView().findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvClearHistory).setOnClickListener {
            // Logs under the search-history category and then asks for confirmation. Only the
            // positive button removes the history, using DELETE_TYPE_ALL with a null id; the
            // cancel button does nothing.
            sendHistoryEvent(
                StringHelper.getStringById(R.string.ga_action_click),
                StringHelper.getStringById(R.string.ga_label_clear)
            )
            AlertDialog.Builder(activity)
                .setTitle(R.string.search_history_clear_dialog_title)
                .setMessage(R.string.search_history_clear_dialog_message)
                .setPositiveButton(R.string.search_history_clear_dialog_ok) { _, _ ->
                    searchViewModel.removeRecent(
                        fragmentNetworkState,
                        fragmentInitialLoad,
                        true,
                        false,
                        false,
                        DELETE_TYPE_ALL,
                        null
                    )
                }
                .setNegativeButton(R.string.search_history_clear_dialog_cancel, null)
                .create()
                .show()
        }

        // Observe network state
        fragmentNetworkState.observe(
            this,
            Observer<NetworkState?> { networkState ->
                networkState?.let { handleNetworkState(it) }
            }
        )
    }

    /**
     * Every edit, including deleting the last character, sends the full text. An empty string
     * makes the query observers hide the suggestions, show the history and reload the recent
     * searches.
     */
    private fun createTextWatcher(): TextWatcher {
        return object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                searchViewModel.setQuery(s.toString())
            }
        }
    }

    /**
     * The listener returns true for every action, so the field consumes all editor actions. Only
     * IME_ACTION_SEARCH or an Enter key-up starts a search, so Enter's key-down passes silently
     * and one press searches only once.
     */
    private fun createEditorActionListener(): TextView.OnEditorActionListener {
        return TextView.OnEditorActionListener { v, actionId, event ->
            when {
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) -> {
                    // Passes the field's current text rather than the view model's query.
                    handleSearchAction(v.text.toString())
                    true
                }
                else -> true
            }
        }
    }

    /**
     * Trimming removes every leading and trailing character at or below a space, so "  foo \n"
     * becomes "foo". A query that is blank after trimming does nothing: nothing is saved, logged
     * or opened.
     */
    private fun handleSearchAction(query: String) {
        val processedQuery = query.trim { it <= ' ' }
        if (processedQuery.isNotEmpty()) {
            // The id is a hash of "search_all-" plus the trimmed text, so the same query always
            // gives the same itemContentId. That id is the value onItemRemove later passes with
            // DELETE_TYPE_WORD. The inner trim changes nothing because the text is already
            // trimmed.
            val itemContentId = ResourceUtils.getMD5("search_all-" + processedQuery.trim())
            // Builds the entry with type "search_all". No branch in onItemClick matches that type,
            // so a later tap on this history row goes to the word branch and opens
            // SearchResultActivity.
            val searchHistoryItem = ResultGetRecentModelData(
                "0",
                itemContentId,
                processedQuery,
                "search_all",
                "",
                "\u0E04\u0E33\u0E04\u0E49\u0E19",
                "",
                "",
                ""
            )
            // The save request is issued before navigating, so the entry is sent even though a new
            // activity starts right after.
            searchViewModel.saveRecent(
                fragmentNetworkState, fragmentInitialLoad,
                true, false, false, searchHistoryItem
            )
            // The event label is the saved query text, logged under the search category by the
            // override of onEventClick.
            onEventClick(
                StringHelper.getStringById(R.string.ga_action_search_click),
                searchHistoryItem.query
            )
            openSearchResultActivity(processedQuery)
        }
    }

    /**
     * Any scroll-state change, including a return to idle, hides the soft keyboard for that list's
     * window and clears focus inside the list.
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(recyclerView.windowToken, 0)
                recyclerView.clearFocus()
            }
        }
    }

    /**
     * The container views are looked up again on every state, and the chosen action is built as a
     * lambda and run at once. Codes -4, -9, -6, -5 and -14 each select their own builder; every
     * other code shows the main layout.
     */
    private fun handleNetworkState(networkState: NetworkState) {
        val containers = getContainerViews()
        // Show the container that matches the network state code
        val actions = when (networkState.code) {
            -4 -> createNoInternetAction(containers, networkState)
            -9 -> createInvalidTokenAction(containers, networkState)
            -6 -> createLoadingAction(containers)
            -5 -> createErrorAction(containers)
            -14 -> createNoInternet2Action(containers, networkState)
            else -> createDefaultAction(containers)
        }
        // Visibility changes, analytics and dialogs all happen here, on the observer's thread.
        actions()
    }

    /**
     * Each action below sets the visibility of all five views, so no earlier state can stay
     * visible. None of the actions ever shows wrongContentContainer.
     */
    private data class ContainerViews(
        val noInternetContainer: View,
        val somethingWrongContainer: View,
        val loadingContainer: View,
        val wrongContentContainer: View,
        val layoutContainer: View
    )

    /**
     * Calls requireView, so it must not run before the view exists or after it is destroyed.
     */
    private fun getContainerViews() = ContainerViews(
        noInternetContainer = requireView().findViewById(AppResourceIds.ViewIds.include_layout_no_internet_container),
        somethingWrongContainer = requireView().findViewById(AppResourceIds.ViewIds.include_layout_something_wrong_container),
        loadingContainer = requireView().findViewById(AppResourceIds.ViewIds.include_layout_full_loading_container),
        wrongContentContainer = requireView().findViewById(AppResourceIds.ViewIds.include_layout_wrong_content_container),
        layoutContainer = requireView().findViewById(AppResourceIds.ViewIds.layout_container)
    )

    /**
     * Shows only the full-screen no-internet container and logs a separate screen view for the
     * no-internet page.
     */
    private fun createNoInternetAction(
        containers: ContainerViews,
        networkState: NetworkState
    ): () -> Unit = {
        ViewUtils.setVisible(containers.noInternetContainer, true)
        ViewUtils.setVisible(containers.somethingWrongContainer, false)
        ViewUtils.setVisible(containers.loadingContainer, false)
        ViewUtils.setVisible(containers.wrongContentContainer, false)
        ViewUtils.setVisible(containers.layoutContainer, false)
        AnalyticSingleton.getInstance().setAnalyticScreenView(
            activity,
            StringHelper.getStringById(R.string.ga_no_internet),
            javaClass.simpleName
        )
    }

    /**
     * Keeps the main layout visible, hides the inline action loader and shows the change-password
     * layout. It then opens a one-button dialog with the error's message, or the generic
     * something-wrong text when there is none.
     */
    private fun createInvalidTokenAction(
        containers: ContainerViews,
        networkState: NetworkState
    ): () -> Unit = {
        ViewUtils.setVisible(containers.noInternetContainer, false)
        ViewUtils.setVisible(containers.somethingWrongContainer, false)
        ViewUtils.setVisible(containers.loadingContainer, false)
        ViewUtils.setVisible(containers.wrongContentContainer, false)
        ViewUtils.setVisible(containers.layoutContainer, true)
        ViewUtils.setVisible(requireView().findViewById(AppResourceIds.ViewIds.include_layout_action_loading), false)
        ViewUtils.setVisible(requireView().findViewById(AppResourceIds.ViewIds.parentChangePasswordLayout), true)
        showDialog1Button(
            activity,
            networkState.error?.message ?: StringHelper.getStringById(R.string.txt_something_wrong),
            category,
            StringHelper.getStringById(R.string.ga_something_wrong)
        )

    }

    /**
     * Shows only the full-screen loading container. The main layout is hidden until a later state
     * arrives.
     */
    private fun createLoadingAction(containers: ContainerViews): () -> Unit = {
        ViewUtils.setVisible(containers.noInternetContainer, false)
        ViewUtils.setVisible(containers.somethingWrongContainer, false)
        ViewUtils.setVisible(containers.loadingContainer, true)
        ViewUtils.setVisible(containers.wrongContentContainer, false)
        ViewUtils.setVisible(containers.layoutContainer, false)
    }

    /**
     * Shows only the something-wrong container, whose retry button calls loadRecentSearches.
     */
    private fun createErrorAction(containers: ContainerViews): () -> Unit = {
        ViewUtils.setVisible(containers.noInternetContainer, false)
        ViewUtils.setVisible(containers.somethingWrongContainer, true)
        ViewUtils.setVisible(containers.loadingContainer, false)
        ViewUtils.setVisible(containers.wrongContentContainer, false)
        ViewUtils.setVisible(containers.layoutContainer, false)
    }

    /**
     * Unlike the -4 action, this one keeps the main layout visible and reports the problem in a
     * one-button dialog. The dialog uses the error's message, or the default no-internet text when
     * there is none.
     */
    private fun createNoInternet2Action(
        containers: ContainerViews,
        networkState: NetworkState
    ): () -> Unit = {
        ViewUtils.setVisible(containers.noInternetContainer, false)
        ViewUtils.setVisible(containers.somethingWrongContainer, false)
        ViewUtils.setVisible(containers.loadingContainer, false)
        ViewUtils.setVisible(containers.wrongContentContainer, false)
        ViewUtils.setVisible(containers.layoutContainer, true)
        showDialog1Button(
            activity,
            networkState.error?.message
                ?: StringHelper.getStringById(R.string.error_message_no_internet),
            category,
            StringHelper.getStringById(R.string.ga_no_internet)
        )
    }

    /**
     * Any code not listed in handleNetworkState ends here, with only the main layout visible.
     */
    private fun createDefaultAction(containers: ContainerViews): () -> Unit = {
        ViewUtils.setVisible(containers.noInternetContainer, false)
        ViewUtils.setVisible(containers.somethingWrongContainer, false)
        ViewUtils.setVisible(containers.loadingContainer, false)
        ViewUtils.setVisible(containers.wrongContentContainer, false)
        ViewUtils.setVisible(containers.layoutContainer, true)
    }


    /**
     * Binds the suggestion adapter, gives it a click listener and subscribes to query changes that
     * drive both the list's visibility and the searches.
     */
    private fun setupSuggestionView() {
        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.search_rv_suggestions).apply {
            // This list's visibility is controlled only by the query observer below.
            adapter = newSearchAdapter
        }
        // Most click types save the tapped item as recent, log its 1-based position and a
        // type-prefixed label, and then open the destination. Rooms and tags are opened by query,
        // clubs and members by id.
        newSearchAdapter.setListener( object : NewSuggestionAdapter.SuggestionClickListener{
            override fun onRoomClick(
                item: ResultGetRecentModelData,
                position: Int
            ) {
                searchViewModel.saveRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, item)
                // The position is logged 1-based, so the first row (position 0) is logged as "1".
                onEventClick(StringHelper.getStringById(R.string.ga_action_item_click),  (position + 1).toString())
                // The analytics action is the type word joined directly to the post-click string
                // resource, with no separator.
                onEventClick("room" + StringHelper.getStringById(R.string.ga_action_post_click), item.query)
                openRoomForumActivity(item.query)
            }

            override fun onTagClick(
                item: ResultGetRecentModelData,
                position: Int
            ) {
                searchViewModel.saveRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, item)
                onEventClick(StringHelper.getStringById(R.string.ga_action_item_click),  (position + 1).toString())
                onEventClick("tags" + StringHelper.getStringById(R.string.ga_action_post_click), item.query)
                openTagForumActivity(item.query)
            }

            override fun onClubClick(
                item: ResultGetRecentModelData,
                position: Int
            ) {
                searchViewModel.saveRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, item)
                onEventClick(StringHelper.getStringById(R.string.ga_action_item_click),  (position + 1).toString())
                onEventClick("club" + StringHelper.getStringById(R.string.ga_action_post_click), item.query)
                // Clubs are opened by item.id, not by their query text.
                openClubForumActivity(item.id)
            }

            override fun onMemberClick(
                item: ResultGetRecentModelData,
                position: Int
            ) {
                searchViewModel.saveRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, item)
                onEventClick(StringHelper.getStringById(R.string.ga_action_item_click),  (position + 1).toString())
                onEventClick("member" + StringHelper.getStringById(R.string.ga_action_post_click), item.query)
                // Members are opened by item.id, which becomes the member_id extra.
                openProfileActivity(item.id)
            }

            override fun onSearchClick(
                item: ResultGetRecentModelData,
                position: Int
            ) {
                // This only saves the item. No analytics event is sent and no screen is opened.
                searchViewModel.saveRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, item)
            }

            override fun onWordClick(
                item: ResultGetRecentModelData,
                position: Int
            ) {
                // Replaces the tapped item's own query with the text currently held by the view
                // model. The adapter's object is changed in place, and the saved entry, the event
                // label and the opened search all use that text.
                item.query = searchViewModel.currentQuery
                searchViewModel.saveRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, item)
                onEventClick(StringHelper.getStringById(R.string.ga_action_item_click),  (position + 1).toString())
                onEventClick("word" + StringHelper.getStringById(R.string.ga_action_post_click), item.query)
                openSearchResultActivity(item.query)
            }

        })


        // This observer fires on every query change with no delay. Non-empty text starts
        // searchData each time, and an empty string reloads the recent searches instead.
        searchViewModel.query.observe(this, Observer { value: String ->
            requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.search_rv_suggestions).apply {
                // The suggestions are visible exactly when the query is non-empty. The observer at
                // 577 applies the opposite rule to the history container.
                ViewUtils.setVisible(this, value.length > 0)
            }

            if (value != "") {
                searchViewModel.searchData(
                    fragmentNetworkState,
                    fragmentInitialLoad,
                    value,
                    true,
                    false,
                    false
                )
            } else {
                loadRecentSearches()
            }

        })
    }

    /**
     * Builds the history adapter with its listener, binds it and adds observers for the
     * recent-search list and the query.
     */
    private fun setupHistoryView() {
        val ResultGetRecentModelAdapter: RecentSearchAdapter = RecentSearchAdapter().apply {
            setListener( object : RecentSearchAdapter.SearchHistoryClickListener {
                // Deletes only this entry, identified by its itemContentId. The position is logged
                // 1-based.
                override fun onItemRemove(item: ResultGetRecentModelData, position: Int) {
                    sendHistoryEvent(StringHelper.getStringById(R.string.ga_action_remove_click),  (position + 1).toString())
                    searchViewModel.removeRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, DELETE_TYPE_WORD, item.itemContentId)
                }

                // Shows the same confirmation as the tvClearHistory button and deletes all entries
                // on OK. Unlike that button, it sends no analytics event.
                override fun onClearAll() {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.search_history_clear_dialog_title)
                        .setMessage(R.string.search_history_clear_dialog_message)
                        .setPositiveButton(R.string.search_history_clear_dialog_ok) { _, _ ->
                            searchViewModel.removeRecent(
                                fragmentNetworkState,
                                fragmentInitialLoad,
                                true,
                                false,
                                false,
                                DELETE_TYPE_ALL,
                                null
                            )
                        }
                        .setNegativeButton(R.string.search_history_clear_dialog_cancel, null)
                        .create()
                        .show()
                }

                // Every tap logs its position first, then re-saves the item and routes on
                // item.type. member and club open by id, room and tags open by query, and any
                // other type, including "search_all", opens a search with the item's query.
                override fun onItemClick(
                    item: ResultGetRecentModelData,
                    position: Int
                ) {
                    sendHistoryEvent(StringHelper.getStringById(R.string.ga_action_item_click),  (position + 1).toString())
                    when (item.type) {
                        "member" -> {
                            searchViewModel.saveRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, item)
                            sendHistoryEvent("member" + StringHelper.getStringById(R.string.ga_action_post_click), item.query)
                            openProfileActivity(item.id)
                        }
                        "club" -> {
                            searchViewModel.saveRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, item)
                            sendHistoryEvent("club" + StringHelper.getStringById(R.string.ga_action_post_click), item.query)
                            openClubForumActivity(item.id)
                        }
                        "room" -> {
                            searchViewModel.saveRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, item)
                            sendHistoryEvent("room" + StringHelper.getStringById(R.string.ga_action_post_click), item.query)
                            // The room name goes through the room-name conversion in
                            // openRoomForumActivity before it is put in the intent.
                            openRoomForumActivity(item.query!!)
                        }
                        "tags" -> {
                            searchViewModel.saveRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, item)
                            sendHistoryEvent("tags" + StringHelper.getStringById(R.string.ga_action_post_click), item.query)
                            openTagForumActivity(item.query)
                        }
                        else -> {
                            // This is the fallback branch for every type not matched above.
                            searchViewModel.saveRecent(fragmentNetworkState, fragmentInitialLoad, true, false, false, item)
                            sendHistoryEvent("word" + StringHelper.getStringById(R.string.ga_action_post_click), item.query)
                            openSearchResultActivity(item.query)
                        }
                    }
                }
            })
        }
        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.search_rv_histories).adapter = ResultGetRecentModelAdapter

        // A null model is replaced by an empty one, so a missing result shows the empty message
        // instead of leaving stale rows. The code asserts that list is non-null for any model it
        // receives.
        searchViewModel.resultGetRecentModel.observe(this ,Observer { resultGetRecentModel: ResultGetRecentModel? ->
            val model = resultGetRecentModel ?: ResultGetRecentModel(true, ArrayList(), null, null)

            // This line and the next always show exactly one of the two views: the empty message
            // when there are no rows, otherwise the history list.
            requireView().findViewById<TextView>(AppResourceIds.ViewIds.search_tv_empty_message).apply { ViewUtils.setVisible(this, model.list!!.isEmpty()) }
            requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.lnSearchHistory).apply { ViewUtils.setVisible(this, !model.list!!.isEmpty()) }
            // Every update replaces the adapter's whole data set with the new list.
            ResultGetRecentModelAdapter.setData(model.list!!)

        })

        // The query LiveData has a second observer here. The history container is shown only while
        // the query is empty.
        searchViewModel.query.observe(this ,Observer { value: String ->
            requireView().findViewById<ConstraintLayout>(AppResourceIds.ViewIds.search_history_layout_container).apply {
            ViewUtils.setVisible(this,value.isEmpty())
            }
        })

        // Any kind of change to the adapter's data scrolls the history list back to its first row.
        ResultGetRecentModelAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.search_rv_histories).scrollToPosition(0)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.search_rv_histories).scrollToPosition(0)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.search_rv_histories).scrollToPosition(0)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.search_rv_histories).scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.search_rv_histories).scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.search_rv_histories).scrollToPosition(0)
            }

        })
    }


    /**
     * Called for room suggestions and for room history rows.
     */
    private fun openRoomForumActivity(roomName: String) {
        // The room name is passed through RoomNameEnThUtils.convertRoomNameThToRoomNameEn before it goes into the
        // intent. Tag, club and member values are passed as given.
        startActivity(createIntent(RoomForumActivity::class.java) {
            putString(
                "com.jalnovan.android.intent.extra.room_name",
                RoomNameEnThUtils.convertRoomNameThToRoomNameEn(roomName)
            )
        })
    }

    /**
     * The tag name is put into the intent exactly as received.
     */
    private fun openTagForumActivity(tagName: String) {
        startActivity(createIntent(TagForumActivity::class.java) {
            putString(
                "com.jalnovan.android.intent.extra.tag_name",
                tagName
            )
        })
    }

    private fun openClubForumActivity(clubId: String) {
        startActivity(createIntent(ClubForumActivity::class.java) {
            putString(
                "com.jalnovan.android.intent.extra.club_id",
                clubId
            )
        })
    }

    /**
     * This extra key uses a different prefix from the other extras in this file, so the receiving
     * activity must read exactly this string.
     */
    private fun openProfileActivity(memberId: String) {
        startActivity(createIntent(ProfileActivity::class.java) {
            putString("com.jalnovan.android.app.intent.extra.member_id", memberId)
        })
    }

    /**
     * Reuses the QUERY key that newInstance writes, so the result screen reads the text under the
     * same name.
     */
    private fun openSearchResultActivity(query: String) {
        startActivity(createIntent(SearchResultActivity::class.java) {
            putString("com.jalnovan.android.extra.QUERY", query)
        })
    }



    /**
     * Calls super directly to skip this class's onEventClick override, which would otherwise
     * replace the category with the search page. As a result, these events are filed under the
     * search-history category.
     */
    private fun sendHistoryEvent(action: String, label: String) {
        super.onEventClick(
            StringHelper.getStringById(R.string.ga_pageview_search_history),
            action,
            label
        )
    }

    /**
     * Every two-argument onEventClick call in this fragment lands here and is filed under the
     * search page category.
     */
    override fun onEventClick(action: String, label: String) {
        super.onEventClick(
            StringHelper.getStringById(R.string.ga_pageview_search),
            action,
            label
        )
    }

    override fun onNoContentButtonClick() {}

    /**
     * Fires through the listener set in setupToolbar and logs a tap on the search field's clear
     * control.
     */
    override fun onClearableEditTextClick() {
        onEventClick(
            StringHelper.getStringById(R.string.ga_action_click),
            StringHelper.getStringById(R.string.ga_label_remove_search)
        )
    }
}
