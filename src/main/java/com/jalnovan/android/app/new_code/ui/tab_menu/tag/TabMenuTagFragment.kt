/*
 * Shows a paged list of topics for one tag taken from the fragment arguments, and reports page
 * views and events to analytics. restoreArguments fills tagName, referrer, type and the two
 * parcelable models, using mActivity, which onAttach sets only when the host is a BaseActivity.
 * setupView then builds the adapter, its observers and the retry button. The first screeTracking
 * call sends the pageview and starts the first load through loadTopics. Topics from the view model
 * feed the adapter, and network states either toggle the full-screen loading and error layouts or
 * are handed to the adapter, sometimes with an analytics label.
 */
package com.jalnovan.android.app.new_code.ui.tab_menu.tag

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.view_model.TabMenuTagViewModel
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.utils.TabNameUtils
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.visible
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_tab_menu.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

open class TabMenuTagFragment(override val layoutResId: Int = R.layout.fragment_tab_menu) :
    NewBaseFragment(layoutResId), AnalyticSingletonInterface,
    NoContentInterface {

    private val analyticsHelper by inject<AnalyticsHelper>()

    /**
     * Both this field and noContentInterface point at the fragment itself; they are handed to the
     * adapter and the item listener so those can send analytics events and report no-content
     * clicks back here.
     */
    private val analyticSingletonInterface: AnalyticSingletonInterface = this

    private val tabMenuTagViewModel by viewModel<TabMenuTagViewModel>()

    private val prefs by inject<AppPreferences>()

    private lateinit var listAdapter: NewTopicItemPagedListAdapter
    private lateinit var mActivity: BaseActivity
    private val noContentInterface: NoContentInterface = this

    private var resultCustomizeTagsModel: ResultCustomizeTagsModel? = null
    private var resultAdsModel: ResultAdsModel? = null
    /**
     * 0 means no filter type is sent to the view model (see initData); any other value also picks
     * the tab name used in analytics labels.
     */
    private var type = 0
    private lateinit var tagName: String
    private lateinit var referrer: String

    // What a room forum's tab (TabMenuForumFragment) names otherwise: the name's argument, the
    // pageview path and site, the empty-list text, the analytics page, and its view model's calls.
    protected open val nameArgument get() = "com.jalnovan.android.intent.extra.tag_name"
    protected open val forumPath get() = "tag_forum"
    protected open val siteName get() = "Examplesite"
    protected open val emptyDescription get() = R.string.txt_empty_tag_description
    protected open val pageView get() = R.string.ga_pageview_tag_forum
    protected open val topics: LiveData<PagedList<Any>> get() = tabMenuTagViewModel.topics
    protected open val networkState: LiveData<NetworkState> get() = tabMenuTagViewModel.networkState
    protected open fun refresh() = tabMenuTagViewModel.refresh()
    protected open fun retry() = tabMenuTagViewModel.retry()
    protected open fun loadTopics(name: String, isRetry: Boolean, customizeTags: ResultCustomizeTagsModel?,
                                  ads: ResultAdsModel?, type: Int? = null) =
        tabMenuTagViewModel.loadData(name, isRetry, customizeTags, ads, type)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) mActivity = context
    }

    override val currentTitle: String
        get() = "$tagName - $siteName"

    /**
     * A fixed tag name maps to the plain forum path; any other name is appended, so "cats" gives
     * "/forum/cats".
     */
    override val currentUrl: String
        get() = if (tagName == "pantipall") "/forum" else "/forum/$tagName"

    /**
     * Cleared after the first screeTracking call, so the pageview and the initial load happen once
     * per fragment instance.
     */
    private var isInitPageViewFirst = true

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        // A missing name becomes empty, and the empty check below then closes the host activity. A
        // missing referrer falls back to the default resource string, and a missing type reads as
        // 0.
        tagName = args.getString(nameArgument) ?: ""
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer")
            ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        type = args.getInt("EXTRA_CUSTOM_FILTER_TYPE")
        resultCustomizeTagsModel = args.getParcelable("EXTRA_CUSTOM_FILTER")
        resultAdsModel = args.getParcelable("EXTRA_ALL_TOPIC_MODEL")

        if (tagName.isEmpty()) {
            mActivity.finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so item layouts are rebuilt for the new configuration.
        listAdapter.notifyDataSetChanged()
    }

    override fun initialize() {
        analyticsHelper.trackScreen(this)
    }

    override fun setupView() {
        super.setupView()
        initAdapter()
        initButton()
        // Pixel distance within which a press and its release count as a tap. For example, a press
        // at (10,10) and a release at (60,130) differ by 120 on Y, so this is not a tap.
        var THRESHOLD = 100
        var eventX = 0f
        var eventY = 0f
        // Lets a tap (release close to where the touch started) pass through to the items
        tab_menu_rv_items.setOnTouchListener(View.OnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    eventX = event.x
                    eventY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    if (isAClick(eventX, event.x, eventY, event.y, THRESHOLD)) {
                        return@OnTouchListener false
                    }
                }
            }
            // Every event except a tap's release is reported as handled here.
            // canRecyclerScroll(true) replaces this listener with one that handles nothing.
            true
        })
    }

    override fun screeTracking() {
        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(
                mActivity, "${referrer}/$forumPath/$tagName/${TabNameUtils.getTabName(type)}",
                javaClass.simpleName
            )
            isInitPageViewFirst = false
            // The first load is started here rather than in setupView, so data is only requested
            // once the screen is tracked.
            initData(false)
        }
    }

    fun notifyDataChildSetChanged() {
        try {
            listAdapter.notifyDataSetChanged()
        } catch (e: Exception) {

        }
    }


    /**
     * Both axes must move by at most the threshold, and a move of exactly the threshold still
     * counts as a click. For example, start (0,0) and end (100,40) gives true.
     */
    fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float, CLICK_ACTION_THRESHOLD: Int): Boolean {
        val differenceX = abs(startX - endX)
        val differenceY = abs(startY - endY)
        return !(differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD)
    }

    fun canRecyclerScroll(canChildScroll: Boolean) {
        if (canChildScroll) {
            // Drops the tap filter installed in setupView so the list receives all touches, then
            // lets it take part in nested scrolling. The false branch only turns nested scrolling
            // off and keeps whichever touch listener is current.
            tab_menu_rv_items.setOnTouchListener(View.OnTouchListener { _, _ -> false })
            ViewCompat.setNestedScrollingEnabled(
                tab_menu_rv_items,
                true
            )
        } else {
            ViewCompat.setNestedScrollingEnabled(tab_menu_rv_items, false)
        }
    }

    fun invalidateTagData(resultCustomizeTagsModel: ResultCustomizeTagsModel?, type: Int) {
        try {
            // Reloads through the open refresh(), stores the new view type in preferences, and
            // switches the adapter's row layout. The stored type is what initAdapter reads the
            // next time the view is built.
            refresh()
            prefs.setTopicViewType(type)
            listAdapter.setTypeTopicViewList(type)
        } catch (e: Exception) {

        }
    }

    private fun initAdapter() {
        val errorText: String = ResourceUtils.getString(emptyDescription)
        listAdapter = NewTopicItemPagedListAdapter(
            mActivity,
            errorText, analyticSingletonInterface
        )
        // Starts with the row layout last saved in preferences, so it matches what
        // invalidateTagData stored earlier.
        listAdapter.setTypeTopicViewList(prefs.getTopicViewType())
        listAdapter.setOnForumItemClickListener(FirstPageItemListener(this, analyticSingletonInterface,
            null, noContentInterface))
        // Goes through the open retry(), so a subclass's view model handles retries from the list
        // footer.
        listAdapter.setRetryListener { retry() }

        tab_menu_rv_items.adapter = listAdapter
        // Nested scrolling starts disabled; only canRecyclerScroll(true) turns it on.
        ViewCompat.setNestedScrollingEnabled(
            tab_menu_rv_items,
            false
        )

        // Observers are tied to the view's lifecycle, so updates stop once the view is destroyed.
        topics.observe(
            viewLifecycleOwner,
            Observer { listAdapter.submitList(it) })

        networkState.observe(viewLifecycleOwner, Observer { networkState ->
            if (networkState != null) {
                // -11: no data, -6: loading, -5: something wrong, -4: no internet
                when (networkState.status) {
                    -11 -> {
                        include_layout_something_wrong_container.visible(false)
                        include_layout_full_loading_container.visible(false)
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity, ResourceUtils.getString(R.string.ga_no_data),
                            javaClass.simpleName
                        )
                    }
                    -6 -> {
                        include_layout_something_wrong_container.visible(false)
                        include_layout_full_loading_container.visible(true)
                    }
                    -5 -> {
                        include_layout_something_wrong_container.visible(true)
                        include_layout_full_loading_container.visible(false)
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity, ResourceUtils.getString(R.string.ga_something_wrong),
                            javaClass.simpleName
                        )
                    }
                    -4 -> {
                        include_layout_something_wrong_container.visible(false)
                        include_layout_full_loading_container.visible(false)
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            mActivity,
                            ResourceUtils.getString(R.string.ga_no_internet), javaClass.simpleName
                        )
                    }
                    else -> {
                        // Filled only for status -10 or -3 whose error message equals one of two
                        // resource strings. The label is the tab name joined by an underscore to
                        // the no-internet or something-wrong analytics string. The two try-again
                        // cases also show a toast; the first-load-fail cases only set the label.
                        var GAlabel: String? = null
                        if (networkState != null) {
                            if (networkState.status == -10 &&
                                networkState.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)
                            ) {
                                GAlabel =
                                    "${TabNameUtils.getTabName(type)}_${ResourceUtils.getString(R.string.ga_no_internet)}"
                                LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                            } else if (networkState.status == -3 &&
                                networkState.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)
                            ) {
                                GAlabel =
                                    "${TabNameUtils.getTabName(type)}_${ResourceUtils.getString(R.string.ga_something_wrong)}"
                                LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                            } else if (networkState.status == -10 &&
                                networkState.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)
                            ) {
                                GAlabel =
                                    "${TabNameUtils.getTabName(type)}_${ResourceUtils.getString(R.string.ga_no_internet)}"
                            } else if (networkState.status == -3 &&
                                networkState.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)
                            ) {
                                GAlabel =
                                    "${TabNameUtils.getTabName(type)}_${ResourceUtils.getString(R.string.ga_something_wrong)}"
                            }
                        }
                        // In this branch both full-screen layouts are hidden, and the state is
                        // passed to the adapter, which shows it in the list itself.
                        include_layout_something_wrong_container.visible(false)
                        include_layout_full_loading_container.visible(false)
                        // Without a label the adapter gets only status and error. With one, it
                        // also gets the pageView name and the label for its own analytics.
                        if (GAlabel == null) {
                            listAdapter.setNetworkState(NetworkState(networkState.status, networkState.error))
                        } else {
                            listAdapter.setNetworkState(
                                NetworkState(
                                    networkState.status,
                                    networkState.error,
                                    ResourceUtils.getString(pageView),
                                    GAlabel
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    private fun initButton() {
        // Logs the retry click, then reloads with isRetry true, which passes through to the view
        // model's loadData.
        btnRetrySomethingWrong.setOnClickListener(View.OnClickListener {
            onEventClick(
                ResourceUtils.getString(R.string.ga_action_click),
                "${TabNameUtils.getTabName(type)}_${ResourceUtils.getString(R.string.ga_label_retry_something_wrong)}"
            )
            initData(true)
        })
    }

    private fun initData(isRetry: Boolean) {
        // Type 0 leaves the type argument at its null default, so no filter type reaches the view
        // model. For example, type 2 is passed on as 2.
        if (type == 0) {
            loadTopics(tagName, isRetry, resultCustomizeTagsModel, resultAdsModel)
        } else {
            loadTopics(
                tagName,
                isRetry,
                resultCustomizeTagsModel,
                resultAdsModel,
                type
            )
        }
    }

    override fun onEventClick(action: String, label: String) {
        // Every event is filed under the pageView string, so a subclass that overrides pageView
        // files its events under its own name.
        AnalyticSingleton.getInstance().setAnalyticEvent(
            ResourceUtils.getString(pageView),
            action,
            label
        )
    }

    /**
     * Only records the click; no other action is taken here.
     */
    override fun onNoContentButtonClick() {
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            "${TabNameUtils.getTabName(type)}_${ResourceUtils.getString(R.string.ga_label_create_new_topic_full)}"
        )
    }

    companion object {

        fun newInstance(
            tagName: String,
            referrer: String,
            type: Int,
            resultCustomizeTagsModel: ResultCustomizeTagsModel?,
            resultAdsModel: ResultAdsModel?
        ): TabMenuTagFragment {
            val bundle = Bundle()
            // Always builds this base class and stores the name under the default nameArgument
            // key. A subclass that overrides nameArgument therefore needs its own factory, or
            // restoreArguments will read an empty name and finish the activity.
            val fragment = TabMenuTagFragment()
            bundle.putString("com.jalnovan.android.intent.extra.tag_name", tagName)
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            // These keys must match the ones read in restoreArguments. The two models may be null,
            // and they are then read back as null.
            bundle.putInt("EXTRA_CUSTOM_FILTER_TYPE", type)
            bundle.putParcelable("EXTRA_CUSTOM_FILTER", resultCustomizeTagsModel)
            bundle.putParcelable("EXTRA_ALL_TOPIC_MODEL", resultAdsModel)
            fragment.arguments = bundle
            return fragment
        }

    }

}
