/*
 * Shows one forum room's topics in a paged, sticky-header list and keeps the toolbar, menus, retry
 * buttons and analytics in step with what the view model reports. setupView builds the adapter,
 * registers the LiveData observers, wires the buttons and pull-to-refresh, and only then asks the
 * view model to load the room. The networkState observer then decides which single full-screen
 * container is visible, or hands paging state to the adapter when the list is shown. A view-type
 * choice made in the bottom sheet is saved to preferences, applied to the adapter and followed by
 * a refresh. The fragment must be hosted by RoomForumActivity, because closing the screen and
 * logging screen views go through that activity.
 */
package com.jalnovan.android.app.new_code.ui.room.forum

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.room.forum.view_model.NewRoomForumViewModel
import com.jalnovan.android.app.new_code.ui.search.NewSearchActivity
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetFragment
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetList
import com.jalnovan.android.app.ui.bottomsheet.SheetActionItem
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.newtopic.NewTopicActivity
import com.jalnovan.android.app.ui.openNewTopicActivity
import com.jalnovan.android.app.ui.search.search.SearchActivity
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.extensions.getSupportActionBar
import com.jalnovan.androidx.extensions.visible
import com.jalnovan.androidx.util.ResourceUtils
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import kotlinx.android.synthetic.main.fragment_room_forum.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment for one room's topic list; it is also the listener for the bottom sheet's options, the
 * no-content button and the analytics callbacks that the adapter and item listener receive.
 */
class RoomForumFragment (
    override val layoutResId: Int = R.layout.fragment_room_forum
): NewBaseFragment(layoutResId),AnalyticSingletonInterface,NoContentInterface,
    BottomSheetFragment.OnSelectedOptionListener {
    /**
     * Koin-provided view model that owns the paged topics and the network, refresh and title state
     * observed below.
     */
    private val newRoomForumViewModel:NewRoomForumViewModel by viewModel()
    private val analyticsHelper:AnalyticsHelper by inject()
    private val prefs:AppPreferences by inject()

    private lateinit var listAdapter: NewTopicItemPagedListAdapter
    private lateinit var referrer: String
    /**
     * Room key taken from the arguments; it feeds the URL, the screen-view path and the load
     * request.
     */
    private var roomNameEn:String? = null
    /**
     * Room title pushed by the view model; it stays null until roomTitle emits, and the title
     * falls back to the base title until then.
     */
    private var roomNameTh:String? = null
    /**
     * Becomes true after the first swipe-to-refresh, so the retry buttons call refresh() instead
     * of reloading from scratch.
     */
    private var isRefresh = false
    private lateinit var stickyHeader: StickyRecyclerHeadersDecoration
    /**
     * Lets onResume log the screen view only the first time this fragment instance resumes.
     */
    private var isInitPageViewFirst = true
    /**
     * Only assigned in onAttach when the host is a RoomForumActivity; any other host leaves it
     * unset, and the first use then throws.
     */
    private lateinit var mActivity:RoomForumActivity
    /**
     * Self-references typed as the interfaces, handed to the adapter and the item listener so they
     * call back into this fragment.
     */
    private val noContentInterface:NoContentInterface = this
    private val analyticSingletonInterface: AnalyticSingletonInterface = this

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A plain Context check; it does not reject other hosts, it just skips the assignment.
        if(context is RoomForumActivity){
            mActivity = context
        }
    }

    /**
     * Uses the loaded room title once one has arrived, and appends a fixed site suffix in both
     * cases.
     */
    override val currentTitle: String
        get() = (if (roomNameTh != null) roomNameTh else super.currentTitle)+" - Jalnovan"

    /**
     * Maps the "all" room to the bare forum path; any other key becomes a sub-path, e.g. "food"
     * gives "/forum/food".
     */
    override val currentUrl: String
        get() = (if (roomNameEn == "all") "/forum" else "/forum/$roomNameEn")

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        roomNameEn = args.getString("com.jalnovan.android.intent.extra.room_name")
        // Falls back to the default page-view referrer string when the caller passed none.
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer") ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        // This incoming key is normalised to "all" so currentUrl yields the bare forum path for
        // it.
        if (roomNameEn == "pantipall") {
            roomNameEn ="all"
        }
    }

    override fun setupToolbar() {
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
        toolbar.let {
            (requireActivity() as? AppCompatActivity)?.let { activity ->
                activity.setSupportActionBar(it)
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        // The toolbar's up arrow logs a top-back click and closes the whole host activity, not
        // just this fragment.
        toolbar.setNavigationOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_top_back)
            )
            mActivity.finish()
        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_topic_list, menu)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The sticky-header decoration is removed and replaced by a new one built from the same
        // adapter, so headers are laid out again for the new configuration.
        room_topics_rv_items.removeItemDecoration(stickyHeader)
        // The re-add waits 50 ms; it needs stickyHeader and listAdapter, which exist only after
        // setupView has run initAdapter.
        Handler().postDelayed({
            room_topics_rv_items.let {
                stickyHeader =
                    StickyRecyclerHeadersDecoration(listAdapter)
                it.addItemDecoration(stickyHeader)
                // Forces every row to rebind so the new decoration sees fresh header positions.
                listAdapter.notifyDataSetChanged()
            }
        },50)
    }

    override fun screeTracking() {
        analyticsHelper.trackScreen(this)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_action_more -> {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_click),
                    ResourceUtils.getString(R.string.ga_label_more))
                // The sheet's options are built from the saved view type; this fragment implements
                // the sheet's listener and handles the chosen item in onSelectedOptionSelected.
                BottomSheetFragment.newInstance(
                    BottomSheetList(context!!).addMenuTopicForum(prefs.getForumViewType()),
                    null,
                    true
                ).show(
                    childFragmentManager,
                    "fragment_topic_forum_option"
                )
                return true
            }
            R.id.menu_action_add -> {
                startActivity(createIntent(NewTopicActivity::class.java) {
                    putString("extra_topic_category", "normal")
                })
                return true
            }
            R.id.menu_action_search -> {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_click),
                    ResourceUtils.getString(R.string.ga_label_search)
                )
                // A remote or app config flag chooses between the two search screens.
                if (ConfigVersionUtils.getSearchBox()) {
                    startActivity(createIntent(NewSearchActivity::class.java))
                }else{
                    startActivity(createIntent(SearchActivity::class.java))
                }
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }
    /**
     * Handles bottom-sheet choices; ids that match no branch are ignored.
     */
    override fun onSelectedOptionSelected(item: SheetActionItem, fragmentTag: String?) {
        when (item.id) {
            R.id.action_menu_new_topic -> {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_bottom_sheet_click),
                    ResourceUtils.getString(R.string.ga_label_create_new_topic)
                )
                startActivity(createIntent(NewTopicActivity::class.java) {
                    putString("extra_topic_category", "normal")
                })
            }
            // Each view-type branch does the same steps: log a click (100 skips this step), send a
            // CHANGE_FORUM_VIEW event naming the type, save the id to preferences, switch the
            // adapter and refresh the data. For example, choosing 102 sends "compact" and stores
            // 102.
            101 -> {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_bottom_sheet_click),
                    ResourceUtils.getString(R.string.ga_label_forum_view_type_card))
                Bundle().apply {
                    putString("forum_view_type","card")
                    sendChangeViewEvent(this)
                }
                // Saving first means initAdapter and the menu read the same type the next time
                // they run.
                prefs.setForumViewType(101)
                listAdapter.setTypeTopicViewList(101)
                // Reloads the list so pages already fetched are shown again in the new layout.
                newRoomForumViewModel.refresh()
            }
            103 -> {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_bottom_sheet_click),
                    ResourceUtils.getString(R.string.ga_label_forum_view_type_headline))
                Bundle().apply {
                    putString("forum_view_type","headline")
                    sendChangeViewEvent(this)
                }
                prefs.setForumViewType(103)
                listAdapter.setTypeTopicViewList(103)
                newRoomForumViewModel.refresh()
            }
            102 -> {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_bottom_sheet_click),
                    ResourceUtils.getString(R.string.ga_label_forum_view_type_compact))
                Bundle().apply {
                    putString("forum_view_type","compact")
                    sendChangeViewEvent(this)
                }
                prefs.setForumViewType(102)
                listAdapter.setTypeTopicViewList(102)
                newRoomForumViewModel.refresh()
            }

            // Unlike the other three types, choosing 100 logs no click event, only the Firebase
            // view-change event.
            100 -> {
                Bundle().apply {
                    putString("forum_view_type","default")
                    sendChangeViewEvent(this)
                }
                prefs.setForumViewType(100)
                listAdapter.setTypeTopicViewList(100)
                newRoomForumViewModel.refresh()
            }
        }
    }

    /**
     * Order matters: the adapter and observers are set up before initData, so results are observed
     * from the first load.
     */
    override fun setupView() {
        super.setupView()
        initAdapter()
        initButton()
        initRefresher()
        initData(false)
    }

    override fun onResume() {
        super.onResume()
        if (isInitPageViewFirst){
            // Screen path is built as referrer/room_forum/room, e.g. referrer "home" and room
            // "food" give "home/room_forum/food".
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ("$referrer/room_forum/$roomNameEn"),javaClass.simpleName )
            isInitPageViewFirst = false
        }
    }
    
    private fun sendChangeViewEvent(bundle: Bundle) {
        FirebaseAnalytics
            .getInstance(requireActivity())
            .logEvent("CHANGE_FORUM_VIEW", bundle)
    }
    private fun initAdapter() {
        listAdapter = NewTopicItemPagedListAdapter(
            mActivity,
            ResourceUtils.getString(R.string.txt_empty_room_description),
            analyticSingletonInterface
        )
        // Starts with the saved view type, so the list opens in the layout the user last chose.
        listAdapter.setTypeTopicViewList(prefs.getForumViewType())
        listAdapter.setOnForumItemClickListener(
            FirstPageItemListener(
                this,
                analyticSingletonInterface,
                null,
                noContentInterface
            )
        )
        listAdapter.setClickListener {
        }
        // The adapter's retry row retries the failed page through the view model instead of
        // reloading the room.
        listAdapter.setRetryListener {
            newRoomForumViewModel.retry()
        }
        room_topics_rv_items.adapter = listAdapter
        // The decoration is kept in a field so onConfigurationChanged can remove this exact
        // instance.
        stickyHeader = StickyRecyclerHeadersDecoration(listAdapter)
        room_topics_rv_items.addItemDecoration(stickyHeader)
        newRoomForumViewModel.topics.observe(this, Observer {
            listAdapter.submitList(it)
        })
        newRoomForumViewModel.networkState.observe(this, Observer {
            it?.let {
                // The spinner is stopped for every state before the branch below picks the visible
                // container.
                room_topics_layout_refresher.isRefreshing = false
                // Full-screen states (-6, -4, -5, -11) hide the list, show exactly one container
                // and disable pull-to-refresh; -9 and -8 only turn pull-to-refresh on or off and
                // leave the containers as they are; every other status shows the list.
                when(it.status){
                    -6 -> {// loading
                        include_layout_no_internet_container.visible(false)
                        include_layout_something_wrong_container.visible(false)
                        include_layout_full_loading_container.visible(true)
                        include_layout_empty_container.visible(false)
                        room_topics_rv_items.visible(false)
                        include_layout_wrong_content_container.visible(false)
                        room_topics_layout_refresher.isRefreshing = false
                        room_topics_layout_refresher.isEnabled = false
                    }
                    -4 -> {
                        include_layout_no_internet_container.visible(true)
                        include_layout_something_wrong_container.visible(false)
                        include_layout_full_loading_container.visible(false)
                        include_layout_empty_container.visible(false)
                        room_topics_rv_items.visible(false)
                        include_layout_wrong_content_container.visible(false)
                        room_topics_layout_refresher.isRefreshing = false
                        room_topics_layout_refresher.isEnabled = false
                        // Failure states also log a screen view named after the error so they
                        // appear as separate screens in analytics.
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_internet), javaClass.simpleName)
                    }
                    -5 -> {
                        include_layout_no_internet_container.visible(false)
                        include_layout_something_wrong_container.visible(true)
                        include_layout_full_loading_container.visible(false)
                        include_layout_empty_container.visible(false)
                        room_topics_rv_items.visible(false)
                        include_layout_wrong_content_container.visible(false)
                        room_topics_layout_refresher.isRefreshing = false
                        room_topics_layout_refresher.isEnabled = false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_something_wrong), javaClass.simpleName)
                    }
                    -11 -> {
                        include_layout_no_internet_container.visible(false)
                        include_layout_something_wrong_container.visible(false)
                        include_layout_full_loading_container.visible(false)
                        include_layout_empty_container.visible(false)
                        room_topics_rv_items.visible(false)
                        include_layout_wrong_content_container.visible(true)
                        room_topics_layout_refresher.isRefreshing = false
                        room_topics_layout_refresher.isEnabled = false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity, ResourceUtils.getString(R.string.ga_no_data),  this@RoomForumFragment.javaClass.simpleName)
                    }
                    -9 ->{
                        room_topics_layout_refresher.isRefreshing = false
                        room_topics_layout_refresher.isEnabled = true
                    }
                    -8 ->{
                        room_topics_layout_refresher.isRefreshing = false
                        room_topics_layout_refresher.isEnabled = false
                    }
                    else->{
                        // Picks an analytics label only for statuses -10 and -3 whose error
                        // message matches one of two known strings; only the first pair also shows
                        // a toast. For example, -3 with the try-again message shows the
                        // something-wrong toast and gives ga_something_wrong; any other status
                        // gives null.
                        val ga = if (it.status == -10 && it.throwable!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)){
                            LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                            ResourceUtils.getString(R.string.ga_no_internet)
                        }else if (it.status == -3 && it.throwable!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)){
                            LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                            ResourceUtils.getString(R.string.ga_something_wrong)
                        }else if (it.status == -10 && it.throwable!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)){
                            ResourceUtils.getString(R.string.ga_no_internet)
                        }else if (it.status == -3 && it.throwable!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)){
                            ResourceUtils.getString(R.string.ga_something_wrong)
                        }else{
                            null
                        }
                        include_layout_no_internet_container.visible(false)
                        include_layout_something_wrong_container.visible(false)
                        include_layout_full_loading_container.visible(false)
                        include_layout_empty_container.visible(false)
                        room_topics_rv_items.visible(true)
                        include_layout_wrong_content_container.visible(false)
                        // With no label the adapter gets just status and error; otherwise it also
                        // gets the forum page-view tag and the label.
                        if (ga == null) {
                            listAdapter.setNetworkState(NetworkState(it.status,it.throwable))
                        }else{
                            listAdapter.setNetworkState(NetworkState(it.status,it.throwable,ResourceUtils.getString(R.string.ga_pageview_tag_forum),ga))
                        }
                        room_topics_layout_refresher.isRefreshing = false
                        room_topics_layout_refresher.isEnabled = true
                    }
                }
            }
        })
        newRoomForumViewModel.roomTitle.observe(this, Observer {
            it?.let {
                // Stored so currentTitle uses the room's real name, and also shown at once in the
                // action bar.
                roomNameTh = it
                getSupportActionBar {
                    title = it
                }
            }
        })

    }

    private fun initRefresher(){
        // This observer can only stop the spinner: it acts only while refreshing and keeps it on
        // only while the state is LOADING.
        newRoomForumViewModel.refreshState.observe(this, Observer {
            if(room_topics_layout_refresher.isRefreshing){
                room_topics_layout_refresher.isRefreshing =  it == NetworkState.LOADING
            }
        })
        room_topics_layout_refresher.setOnRefreshListener {
            // Marks that a swipe refresh happened, which switches the retry buttons to refresh().
            isRefresh = true
            newRoomForumViewModel.refresh()
        }
    }
    private fun initButton(){
        btnRetryNointernet.setOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_retry_no_internet))

            // Before any swipe refresh, retry reloads the room with isRetry set to true; after
            // one, it repeats the refresh.
            if (isRefresh) {
                newRoomForumViewModel.refresh()
            } else {
                initData(true)
            }
        }
        btnRetrySomethingWrong.setOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_retry_something_wrong))
            if (isRefresh) {
                newRoomForumViewModel.refresh()
            } else {
                initData(true)
            }
        }
        // The wrong-content state offers no retry; its button closes the host activity.
        btnRetryWrongContent.setOnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                ResourceUtils.getString(R.string.ga_label_no_data))
            mActivity.finish()
        }
    }
    private fun initData(isRetry: Boolean) {
        // A null room key is sent as the all-rooms key; after restoreArguments that key reaches
        // the view model as "all".
        newRoomForumViewModel.loadData(roomNameEn ?: "pantipall", isRetry)
    }
    /**
     * Public so the host can call it; it logs a bottom-back click and then closes the host
     * activity.
     */
    fun onBackPressed() {
        AnalyticSingleton.getInstance().setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_room_forum), ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back))
        mActivity.finish()
    }

    /**
     * Every click event from this fragment is logged under the room-forum page-view category, with
     * only action and label varying.
     */
    override fun onEventClick(action: String, label: String){
        AnalyticSingleton.getInstance().setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_room_forum), action, label)
    }

    /**
     * Reached through the FirstPageItemListener built in initAdapter; it logs the click and opens
     * the new-topic screen.
     */
    override fun onNoContentButtonClick(){
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_create_new_topic_full))
        openNewTopicActivity()
    }
    companion object {
        /**
         * The argument keys here must match the keys restoreArguments reads, or the room and
         * referrer come back null or default.
         */
        fun newInstance(roomName: String,referrer:String): RoomForumFragment {
            val fragment = RoomForumFragment()
            val args = Bundle()
            args.putString("com.jalnovan.android.intent.extra.room_name", roomName)
            args.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            fragment.arguments = args
            return fragment
        }
    }
}
