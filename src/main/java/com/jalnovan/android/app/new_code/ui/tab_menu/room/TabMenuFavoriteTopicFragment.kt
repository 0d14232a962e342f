/*
 * Shows one room's favorite topics as a paged list in a RecyclerView, fed by
 * FavoriteTopicViewModel and reporting screen views and click events to analytics. newInstance
 * packs the room name, referrer, tag filter and ads model into arguments, which restoreArguments
 * reads back. setupView builds the adapter, observers and retry button, but data is requested only
 * when screeTracking first runs. The networkState observer switches the full-screen loading and
 * error containers and hands every other state to the adapter along with analytics labels.
 */
package com.jalnovan.android.app.new_code.ui.tab_menu.room

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.favorite_topic.FavoriteTopicViewModel
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.util.ResourceUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * For Tab Menu Favorite Topic Fragment
 */
class TabMenuFavoriteTopicFragment @JvmOverloads constructor(
    override val layoutResId: Int = R.layout.fragment_tab_menu
) : NewBaseFragment(
    layoutResId
), AnalyticSingletonInterface, NoContentInterface {
    /**
     * Koin-injected dependencies are resolved lazily on first access, and the view model is scoped
     * to this fragment.
     */
    private val analyticsHelper: AnalyticsHelper by inject()
    private val favoriteTopicViewModel: FavoriteTopicViewModel by viewModel()
    private val prefs: AppPreferences by inject()
    /**
     * The fragment itself, held under the interface types that the adapter and item listener
     * expect.
     */
    private val noContentInterface: NoContentInterface = this
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private lateinit var listAdapter: NewTopicItemPagedListAdapter
    /**
     * Assigned in onAttach only when the host is a BaseActivity; adapter creation and screen
     * tracking read it, so any other host would fail with an uninitialized lateinit.
     */
    private lateinit var mActivity: BaseActivity
    private var roomName: String? = null
    private lateinit var referrer: String
    private var roomNameTh: String? = null
    private var resultCustomizeTagsModel: ResultCustomizeTagsModel? = null
    private var resultAdsModel: ResultAdsModel? = null
    /**
     * Guards screeTracking so that the first screen view and the initial load happen once per
     * fragment instance.
     */
    private var isInitPageViewFirst = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Captures the host activity before any view setup, which needs it for the adapter.
        if (context is BaseActivity) mActivity = context
    }

    override val currentTitle: String
        get() = (roomNameTh ?: super.currentTitle) + " - Jalnovan"

    override val currentUrl: String
        get() = if (roomName == "all") "/forum" else "/forum/$roomName"

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        // Keys here must match those written in newInstance, or the values read back as null.
        roomName = args.getString("com.jalnovan.android.intent.extra.room_name")
        // A missing referrer falls back to the default page-view referrer resource, so referrer
        // always holds a value after this runs.
        referrer =
            args.getString("com.jalnovan.android.intent.extra.referrer")
                ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        resultCustomizeTagsModel = args.getParcelable("EXTRA_CUSTOM_FILTER")
        resultAdsModel = args.getParcelable("EXTRA_ALL_TOPIC_MODEL")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so the items can lay out again for the new configuration; this needs
        // setupView to have created listAdapter already.
        listAdapter.notifyDataSetChanged()
    }

    override fun screeTracking() {
        if (isInitPageViewFirst) {
            // The screen name joins referrer, "/room_forum/", room name and the favorite tab
            // label, e.g. "home/room_forum/all/<tab label>".
            AnalyticSingleton.getInstance().setAnalyticScreenView(
                mActivity, referrer + "/room_forum/" + roomName + "/" + ResourceUtils.getString(R.string.ga_label_tab_name_favotite), this::class.java.simpleName)
            isInitPageViewFirst = false
            // The first load is not forced; later forced reloads come from the retry button.
            loadTopics(false)
        }
    }

    override fun setupView() {
        super.setupView()
        initAdapter()
        initButton()
        // Pixel distance a finger may travel between down and up while still counting as a tap.
        val MAX_CLICK_EVENT = 100
        val view =
            requireView().findViewById(R.id.tab_menu_rv_items) as RecyclerView
        // Consumes every touch event except an ACTION_UP that ends within the threshold of its
        // ACTION_DOWN, so RecyclerView's own drag handling never receives the events this listener
        // consumes.
        view.setOnTouchListener(object : View.OnTouchListener {
            var CLICK_ACTION_THRESHHOLD = MAX_CLICK_EVENT
            var TouchPointStartX = 0F
            var TouchPointStartY = 0F
            var currentX = 0F
            var currentY = 0F

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        TouchPointStartX = event.x
                        TouchPointStartY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        currentX = event.x
                        currentY = event.y
                        // Example: down at (10,10), up at (40,60) gives dx 30 and dy 50, both
                        // within 100, so the event is passed on; up at (10,150) gives dy 140 and
                        // is consumed.
                        if (isAClick(
                                TouchPointStartX,
                                currentX,
                                TouchPointStartY,
                                currentY,
                                CLICK_ACTION_THRESHHOLD
                            )
                        ) {
                            return false
                        }
                    }
                }
                return true
            }
        })
    }

    override fun initialize() {
        analyticsHelper.trackScreen(this)
    }

    fun notifyDataChildSetChanged() {
        // Exceptions are swallowed, so a call before the adapter exists does nothing.
        try {
            listAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true when neither axis moved more than TAP_DELAY; a move exactly equal to it still
     * counts, e.g. dx 100 with a limit of 100 is a tap.
     */
    fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float, TAP_DELAY: Int): Boolean {
        val differenceX: Float = Math.abs(startX - endX)
        val differenceY: Float = Math.abs(startY - endY)
        return !(differenceX > TAP_DELAY || differenceY > TAP_DELAY)
    }

    fun canRecyclerScroll(isTouch: Boolean) {
        // With true, the touch listener is replaced by one that consumes every event, and nested
        // scrolling is turned on; with false, only nested scrolling is turned off and the current
        // listener stays.
        if (isTouch) {
            (requireView().findViewById(R.id.tab_menu_rv_items) as RecyclerView).setOnTouchListener(
                object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        return true
                    }
                })
            ViewCompat.setNestedScrollingEnabled(
                (requireView().findViewById(R.id.tab_menu_rv_items) as RecyclerView),
                true
            )
        } else {
            ViewCompat.setNestedScrollingEnabled(
                (requireView().findViewById(R.id.tab_menu_rv_items) as RecyclerView),
                false
            )
        }
    }

    fun invalidateTagData(resultCustomizeTagsModel: ResultCustomizeTagsModel?, tagType: Int) {
        try {
            // Refreshes the list, stores the tag type so a later initAdapter starts with it, then
            // switches the adapter's row layout; any exception is dropped.
            favoriteTopicViewModel.refresh()
            prefs.setTagType(tagType)
            listAdapter.setTypeTopicViewList(tagType)
        } catch (e: Exception) {
        }
    }

    private fun initAdapter() {
        // Text the adapter shows when the room has no topics.
        val errorMessage: String = ResourceUtils.getString(R.string.txt_empty_room_description)
        listAdapter =
            NewTopicItemPagedListAdapter(
                mActivity,
                errorMessage,
                analyticSingletonInterface
            )
        // The row layout starts from the tag type persisted in preferences.
        listAdapter.setTypeTopicViewList(prefs.tagType)
        listAdapter.setOnForumItemClickListener(
            FirstPageItemListener(
                this,
                analyticSingletonInterface,
                null,
                noContentInterface
            )
        )
        // The adapter's retry action goes straight to the view model's retry, without a forced
        // reload.
        listAdapter.setRetryListener { this.favoriteTopicViewModel.retry() }
        val recyclerView =
            requireView().findViewById(R.id.tab_menu_rv_items) as RecyclerView
        recyclerView.adapter = listAdapter
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on the next setupView.
        favoriteTopicViewModel.topics.observe(viewLifecycleOwner, Observer { pagedList ->
            listAdapter.submitList(pagedList)
        })
        favoriteTopicViewModel.networkState.observe(viewLifecycleOwner, Observer { networkState ->
            if (networkState != null) {
                // Each listed status sets the two full-screen containers and, for three of them,
                // logs a page view naming the state; every other status goes to the adapter
                // instead.
                when (networkState.status) {
                    -11 -> {
                        (requireView().findViewById(R.id.include_layout_something_wrong_container) as LinearLayout).setVisible(
                            false
                        )
                        (requireView().findViewById(R.id.include_layout_full_loading_container) as FrameLayout).setVisible(
                            false
                        )
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_data),
                            this::class.java.simpleName
                        )
                    }
                    -6 -> {
                        (requireView().findViewById(R.id.include_layout_something_wrong_container) as LinearLayout).setVisible(
                            false
                        )
                        (requireView().findViewById(R.id.include_layout_full_loading_container) as FrameLayout).setVisible(
                            true
                        )
                    }
                    -5 -> {
                        (requireView().findViewById(R.id.include_layout_something_wrong_container) as LinearLayout).setVisible(
                            true
                        )
                        (requireView().findViewById(R.id.include_layout_full_loading_container) as FrameLayout).setVisible(
                            false
                        )
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_something_wrong),
                            this::class.java.simpleName
                        )
                    }
                    -4 -> {
                        (requireView().findViewById(R.id.include_layout_something_wrong_container) as LinearLayout).setVisible(
                            false
                        )
                        (requireView().findViewById(R.id.include_layout_full_loading_container) as FrameLayout).setVisible(
                            false
                        )
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_internet),
                            this::class.java.simpleName
                        )
                    }
                    else -> {
                        // errorType is chosen from the status and the error message together; a
                        // toast appears only for the load-more messages, not for the first-load
                        // ones.
                        var errorType: String? = null
                        // Example: status -10 with the load-more retry message gives errorType
                        // "<favorite tab label>_<no internet label>" plus a no-internet toast.
                        if (networkState.status == -10 && networkState.error!!
                                .message == ResourceUtils.getString(R.string.txt_loadmore_try_again)
                        ) {
                            errorType =
                                ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "_" + ResourceUtils.getString(R.string.ga_no_internet)
                            LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                        } else if (networkState.status == -3 && networkState.error!!
                                .message == ResourceUtils.getString(R.string.txt_loadmore_try_again)
                        ) {
                            errorType =
                                ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "_" + ResourceUtils.getString(R.string.ga_something_wrong)
                            LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                        } else if (networkState.status == -10 && networkState.error!!
                                .message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)
                        ) {
                            errorType = ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "_" + ResourceUtils.getString(R.string.ga_no_internet)
                        } else if (networkState.status == -3 && networkState.error!!
                                .message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)
                        ) {
                            errorType =
                                ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "_" + ResourceUtils.getString(R.string.ga_something_wrong)
                        }
                        (requireView().findViewById(R.id.include_layout_something_wrong_container) as LinearLayout).setVisible(
                            false
                        )
                        (requireView().findViewById(R.id.include_layout_full_loading_container) as FrameLayout).setVisible(
                            false
                        )
                        // With no matching status and message, the adapter gets the state without
                        // analytics labels; otherwise it also gets the room forum page-view label
                        // and errorType.
                        if (errorType == null) {
                            listAdapter.setNetworkState(
                                NetworkState(
                                    networkState.status, networkState.error
                                )
                            )
                        } else {
                            listAdapter.setNetworkState(
                                NetworkState(
                                    networkState.status,
                                    networkState.error,
                                    ResourceUtils.getString(R.string.ga_pageview_room_forum),
                                    errorType
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    private fun initButton() {
        (requireView().findViewById(R.id.btnRetrySomethingWrong) as MaterialButton).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onEventClick(
                        ResourceUtils.getString(R.string.ga_action_click),
                        ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "_" + ResourceUtils.getString(R.string.ga_label_retry_something_wrong)
                    )
                    // Logs the retry click first, then forces a reload so that data already loaded
                    // is fetched again.
                    loadTopics(true)
                }
            })
    }

    private fun loadTopics(force: Boolean) {
        // A null room name loads the "all" room; the tag filter and ads model from the arguments
        // are passed through unchanged.
        favoriteTopicViewModel.loadData(
            roomName ?: "all",
            force,
            resultCustomizeTagsModel,
            resultAdsModel
        )
    }

    override fun onEventClick(action: String, label: String) {
        // Every event from this fragment uses the room forum page-view string as its category.
        AnalyticSingleton.getInstance()
            .setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_room_forum), action, label)
    }

    /**
     * Only logs the click event; the fragment itself does nothing else here.
     */
    override fun onNoContentButtonClick() {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "" + ResourceUtils.getString(R.string.ga_label_create_new_topic_full)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Builds the fragment with its arguments set before it is attached, so restoreArguments
         * can read them back later; the two models may be null.
         */
        fun newInstance(
            roomName: String,
            referrer: String,
            resultCustomizeTagsModel: ResultCustomizeTagsModel?,
            resultAdsModel: ResultAdsModel?
        ): TabMenuFavoriteTopicFragment {
            val args = Bundle()
            val fragment = TabMenuFavoriteTopicFragment()
            args.putString("com.jalnovan.android.intent.extra.room_name", roomName)
            args.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            args.putParcelable("EXTRA_CUSTOM_FILTER", resultCustomizeTagsModel)
            args.putParcelable("EXTRA_ALL_TOPIC_MODEL", resultAdsModel)
            fragment.arguments = args
            return fragment
        }
    }
}
