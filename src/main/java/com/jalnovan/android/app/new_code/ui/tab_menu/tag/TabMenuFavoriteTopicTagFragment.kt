/*
 * Shows a paged list of topics for one tag inside a tab, loading pages through a view model and
 * reporting screen views and clicks to analytics. newInstance writes the tag, referrer, custom
 * filter and ads model into arguments, and restoreArguments reads them back. setupView then builds
 * the adapter, feeds the view model's topic list and network state into it, and installs a touch
 * filter on the list. Loading starts only on the first screeTracking call; the retry button
 * repeats the same load with isRetry true. Each network-state code decides whether a full-screen
 * loading or error layout appears, or whether the state goes to the adapter.
 */
package com.jalnovan.android.app.new_code.ui.tab_menu.tag

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.view_model.FavoriteTopicTagViewModel
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.util.ResourceUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TabMenuFavoriteTopicTagFragment(@LayoutRes override val layoutResId: Int = R.layout.fragment_tab_menu)
    : NewBaseFragment(layoutResId), AnalyticSingletonInterface, NoContentInterface {

    companion object {
        /**
         * The bundle keys written here must match the ones restoreArguments reads. Either model
         * may be null and is then restored as null.
         */
        fun newInstance(tagName: String, referrer: String, resultCustomizeTagsModel: ResultCustomizeTagsModel?, resultAdsModel: ResultAdsModel?): TabMenuFavoriteTopicTagFragment {
            val fragment = TabMenuFavoriteTopicTagFragment()
            val args = Bundle()
            args.putString("com.jalnovan.android.intent.extra.tag_name", tagName)
            args.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            args.putParcelable("EXTRA_CUSTOM_FILTER", resultCustomizeTagsModel)
            args.putParcelable("EXTRA_ALL_TOPIC_MODEL", resultAdsModel)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This field and noContentInterface both refer to the fragment itself. They are passed to the
     * adapter and to FirstPageItemListener as their analytics and no-content handlers.
     */
    private val analyticSingletonInterface: AnalyticSingletonInterface =  this
    private val analyticsHelper by inject<AnalyticsHelper>()
    private val favoriteTopicTagViewModel by viewModel<FavoriteTopicTagViewModel>()
    private val noContentInterface: NoContentInterface = this

    private val prefs by inject<AppPreferences>()

    /**
     * Set only in onAttach, and only when the host is a BaseActivity. restoreArguments,
     * initAdapter and every analytics call read it, so the host must be one.
     */
    private lateinit var mActivity: BaseActivity
    private lateinit var listAdapter: NewTopicItemPagedListAdapter

    private lateinit var tagName: String
    private lateinit var referrer: String
    private var resultCustomizeTagsModel: ResultCustomizeTagsModel? = null
    private var resultAdsModel: ResultAdsModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            mActivity = context
        }
    }

    override val currentTitle: String
        get() = "${tagName ?: super.currentTitle} - Jalnovan"

    /**
     * The tag "pantipall" maps to "/forum"; any other tag, for example "food", gives
     * "/forum/food".
     */
    override val currentUrl: String
        get() = if (tagName == "pantipall") {
            "/forum"
        } else "/forum/" + tagName

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        // A missing tag becomes an empty string, and an empty tag finishes the host activity at
        // the end of this method. A missing referrer falls back to the default pageview referrer
        // string.
        tagName = args.getString("com.jalnovan.android.intent.extra.tag_name") ?: ""
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer") ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        resultCustomizeTagsModel = args.getParcelable("EXTRA_CUSTOM_FILTER")
        resultAdsModel = args.getParcelable("EXTRA_ALL_TOPIC_MODEL")

        if (tagName.isEmpty()) mActivity.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row after a configuration change so that visible rows are redrawn for the
        // new configuration.
        listAdapter.notifyDataSetChanged()
    }

    override fun initialize() {
        analyticsHelper.screen(this)
    }

    override fun setupView() {
        super.setupView()

        // initAdapter must run first, because onConfigurationChanged, notifyDataChildSetChanged
        // and invalidateTagData all use listAdapter after it is set.
        initAdapter()
        initButton()

        // Distance is in the touch event's x/y units. A press whose up point lies within 100 of
        // its down point on both axes counts as a tap.
        val CLICK_ACTION_THRESHHOLD = 100
        var startX: Float = 0.toFloat()
        var startY: Float = 0.toFloat()

        // Down, move and every other action return true, so they are consumed and the list does
        // not scroll by itself. Only an up that counts as a tap returns false, which lets the
        // RecyclerView's own touch handling receive it. For example, down at (10, 10) and up at
        // (60, 150) gives dx 50 and dy 140; 140 exceeds 100, so that up is consumed too.
        // canRecyclerScroll(true) replaces this listener.
        requireView().findViewById<RecyclerView>(ViewIds.tab_menu_rv_items).setOnTouchListener{ v, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y

                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {

                    val endX = event.x
                    val endY = event.y
                    if (isAClick(startX, endX, startY, endY, CLICK_ACTION_THRESHHOLD)) {
                        return@setOnTouchListener false
                    }

                    return@setOnTouchListener true
                }
            }

            return@setOnTouchListener true
        }
    }

    /**
     * Makes sure the page view is sent, and initData runs, only on the first screeTracking call
     * for this fragment instance.
     */
    private var isInitPageViewFirst = true
    override fun screeTracking() {
        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(
                mActivity,
                "$referrer/tag_forum/$tagName/${ResourceUtils.getString(R.string.ga_label_tab_name_favotite)}",
                this::class.java.simpleName
            )
            isInitPageViewFirst = false

            // The first page is requested here rather than in setupView, so data loads only when
            // the tab is first tracked.
            initData(false)
        }
    }

    fun notifyDataChildSetChanged() {
        // listAdapter is lateinit, so a call before setupView would throw. The catch turns that,
        // or any other exception, into a no-op.
        try {
            listAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float, CLICK_ACTION_THRESHOLD: Int): Boolean {
        val differenceX = Math.abs(startX - endX)
        val differenceY = Math.abs(startY - endY)
        // The comparison is strictly greater than, so a movement of exactly 100 on an axis still
        // counts as a tap.
        if (differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD) {
            return false
        }

        return true
    }

    /**
     * With true, the tap filter is swapped for a listener that forwards every event to the list's
     * own onTouchEvent, and nested scrolling is enabled. With false, nested scrolling is only
     * disabled, and whichever touch listener is currently installed stays in place.
     */
    fun canRecyclerScroll(canChildScroll: Boolean) {
        if (canChildScroll) {
            requireView().findViewById<RecyclerView>(ViewIds.tab_menu_rv_items).setOnTouchListener { v, event ->
                v.onTouchEvent(event)
            }
            ViewCompat.setNestedScrollingEnabled(requireView().findViewById(ViewIds.tab_menu_rv_items), true)
        } else {
            ViewCompat.setNestedScrollingEnabled(requireView().findViewById(ViewIds.tab_menu_rv_items), false)
        }
    }

    /**
     * Reloads the list through the view model and saves the type, so a later initAdapter starts
     * with it. It also switches the adapter's row type. Any exception, including one from a call
     * before setupView, is ignored.
     */
    fun invalidateTagData(resultCustomizeTagsModel: ResultCustomizeTagsModel?, type: Int) {
        try {
            favoriteTopicTagViewModel.refresh()

            prefs.setTagType(type)
            listAdapter.setTypeTopicViewList(type)
        } catch (e: Exception) {
        }
    }

    private fun initAdapter() {
        listAdapter = NewTopicItemPagedListAdapter(mActivity, ResourceUtils.getString(R.string.txt_empty_tag_description), analyticSingletonInterface)

        // Starts with the type last saved by invalidateTagData, read from preferences.
        listAdapter.setTypeTopicViewList(prefs.getTagType())

        listAdapter.setOnForumItemClickListener(FirstPageItemListener(this, analyticSingletonInterface, null, noContentInterface))

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.tab_menu_rv_items).adapter = listAdapter

        // Nested scrolling starts off and is turned on only by canRecyclerScroll(true).
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById(ViewIds.tab_menu_rv_items), false)

        // Each paged list emitted by the view model replaces the adapter's current list.
        favoriteTopicTagViewModel.topics.observe(viewLifecycleOwner, Observer {
            listAdapter.submitList(it)
        })

        favoriteTopicTagViewModel.getNetworkStateLiveData().observe(viewLifecycleOwner, Observer { it ->
            it?.let {
                // Both full-screen layouts are hidden first, so each new state shows at most one
                // of them.
                requireView().findViewById<LinearLayout>(ViewIds.include_layout_something_wrong_container).setVisible(false)
                requireView().findViewById<FrameLayout>(ViewIds.include_layout_full_loading_container).setVisible(false)

                when (it.code) {
                    // full-screen loading
                    -6 -> {
                        requireView().findViewById<FrameLayout>(ViewIds.include_layout_full_loading_container).setVisible(true)
                    }
                    // full-screen error with retry button
                    -5 -> {
                        requireView().findViewById<LinearLayout>(ViewIds.include_layout_something_wrong_container).setVisible(true)

                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_something_wrong),
                            this::class.java.simpleName
                        )
                    }
                    -4 -> {
                        // Codes -4 and -11 only send a screen view and show no layout.
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_internet),
                            this::class.java.simpleName
                        )
                    }
                    -11 -> {
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_data),
                            this::class.java.simpleName
                        )
                    }
                    else -> {
                        // the adapter shows the state; load-more failures also carry a screen event name
                        var screenEventName: String? = null

                        // The branches are tried in order, and && stops before the error is read
                        // unless the code is -10 or -3. The load-more try-again messages set an
                        // event name and also show a toast, while the first-load-more-fail
                        // messages only set the event name. For example, code -3 with the
                        // try-again message gives the favorite tab label, an underscore and the
                        // something-wrong label.
                        when {
                            it.code == -10 && it.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again) -> {
                                screenEventName = ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "_" + ResourceUtils.getString(R.string.ga_no_internet)
                                LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                            }
                            it.code == -3 && it.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again) -> {
                                screenEventName = ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "_" + ResourceUtils.getString(R.string.ga_something_wrong)
                                LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                            }

                            it.code == -10 && it.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail) -> {
                                screenEventName = ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "_" + ResourceUtils.getString(R.string.ga_no_internet)
                            }
                            it.code == -3 && it.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail) -> {
                                screenEventName = ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "_" + ResourceUtils.getString(R.string.ga_something_wrong)
                            }
                        }

                        // Without an event name the adapter's state carries only the code and
                        // error. Otherwise it also carries the tag forum pageview name and the
                        // event name.
                        if(screenEventName == null){
                            listAdapter.setNetworkState(NetworkState(it.code, it.error))
                        } else {
                            listAdapter.setNetworkState(NetworkState(it.code, it.error, ResourceUtils.getString(R.string.ga_pageview_tag_forum), screenEventName))
                        }

                    }
                }
            }
        })
    }

    private fun initButton() {
        // Logs the retry click, then calls initData with isRetry true, so the view model receives
        // the same tag, filter and ads model as the first load.
        requireView().findViewById<MaterialButton>(ViewIds.btnRetrySomethingWrong)
            .apply {
            setOnClickListener {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "_" + ResourceUtils.getString(R.string.ga_label_retry_something_wrong))

                initData(true)
            }
        }
    }

    private fun initData(isRetry: Boolean) {
        favoriteTopicTagViewModel.loadData(tagName, isRetry, resultCustomizeTagsModel, resultAdsModel)
    }

    /**
     * Every event from this fragment is filed under the tag forum pageview name as its category.
     */
    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_tag_forum), action, label)
    }

    override fun onNoContentButtonClick() {
        // The label joins the favorite tab label and the create-new-topic label with no separator
        // between them.
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_tab_name_favotite) + "" + ResourceUtils.getString(R.string.ga_label_create_new_topic_full))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
