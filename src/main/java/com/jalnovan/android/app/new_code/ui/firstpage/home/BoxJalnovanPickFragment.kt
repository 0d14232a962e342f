/*
 * Shows a paged list of topics for one category in a RecyclerView, fed by JalnovanPickViewModel.
 * newInstance packs an optional ResultAdsModel and a category into the arguments, restoreArguments
 * reads them back, and setupView builds the adapter before asking the view model to load. The
 * fragment observes the topic list, the view model's load-more handler and its refresh state, and
 * tags some refresh errors with analytics names before handing them to the adapter. A "view load
 * more" click logs an event, pushes a loading state into refreshState and calls the stored
 * load-more handler.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.home

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.annotation.LayoutRes
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreClickInterface
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.new_code.viewmodel.JalnovanPickViewModel
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_box_jalnovan_pick.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.jalnovan.android.domain.setting.AppPreferences

class BoxJalnovanPickFragment(@LayoutRes override val layoutResId: Int = R.layout.fragment_box_jalnovan_pick) :
    NewBaseFragment(layoutResId), AnalyticSingletonInterface, NoContentInterface, ViewLoadMoreClickInterface {

    /**
     * Set only when the host is a BaseActivity; initAdapter reads it, so any other host makes
     * adapter setup throw UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: BaseActivity

    companion object {
        /**
         * The bundle keys must match the ones read in restoreArguments; a null ads model is stored
         * as-is and later passed to loadData.
         */
        fun newInstance(resultAdsModel: ResultAdsModel?, category: String): BoxJalnovanPickFragment{
            val bundle = Bundle()
            val fragment = BoxJalnovanPickFragment()
            bundle.putParcelable("boxJalnovanPickFragmentResultAdsModel", resultAdsModel)
            bundle.putString("boxJalnovanPickFragmentCategory", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val jalnovanPickViewModel: JalnovanPickViewModel by viewModel()
    private val prefs: AppPreferences by inject()

    private lateinit var listAdapter: NewTopicItemPagedListAdapter
    private var resultAdsModel: ResultAdsModel? = null
    /**
     * Assigned in restoreArguments and passed to loadData in setupView, so the arguments must be
     * restored before the view is set up.
     */
    private lateinit var category:String
    /**
     * Filled only by the observer on the view model's loadMoreClickInterface; a load-more click
     * before that first emission throws.
     */
    private lateinit var loadMoreClickInterface: LoadMoreClickInterface

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            this.mActivity = context
        }

    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        resultAdsModel = args.getParcelable("boxJalnovanPickFragmentResultAdsModel")
        // A missing category becomes an empty string rather than null.
        category = args.getString("boxJalnovanPickFragmentCategory").orEmpty()
    }

    override fun setupView() {
        super.setupView()
        initAdapter()
        // Runs after initAdapter so the observers are already registered when the load starts; the
        // initial-load and network-state holders come from the base fragment.
        jalnovanPickViewModel.loadData(fragmentInitialLoad, fragmentNetworkState, category, resultAdsModel, null, false, false, false, true)

    }

    override fun onNoContentButtonClick() {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so visible items are redrawn for the new configuration.
        listAdapter.notifyDataSetChanged()
    }

    private fun initAdapter() {
        listAdapter =
            NewTopicItemPagedListAdapter(mActivity, ResourceUtils.getString(R.string.txt_empty_room_description), this)
        listAdapter.setTypeTopicViewList(100)

        listAdapter.setOnForumItemClickListener(FirstPageItemListener(this, this, null, this, null, this))
        // Retry clicks from the adapter are routed to the view model's retry.
        listAdapter.setClickListener {
            jalnovanPickViewModel.retry()
        }
        val rdQuestion = rvFirstPageHomeJalnovanPick
        rdQuestion.setAdapter(listAdapter)
        rdQuestion.isNestedScrollingEnabled = false

        // Each new paged list replaces the adapter's current one; observation ends with the view
        // lifecycle.
        jalnovanPickViewModel.topics.observe(viewLifecycleOwner) { newList ->
            listAdapter.submitList(newList)

        }
        jalnovanPickViewModel.loadMoreClickInterface.observe(viewLifecycleOwner) { loadMoreClickInterface = it }
        jalnovanPickViewModel.refreshState.observe(viewLifecycleOwner) { networkState: NetworkState? ->
            if (networkState!=null){
                val ga: String?
                val errorMessageReturned = networkState.status
                var errorMessage: String? = null
                //no internet
                if (errorMessageReturned == -10) {
                    if (networkState.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
                        errorMessage = ResourceUtils.getString(R.string.ga_no_internet)
                        LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                    }
                }
                //internet error
                if (errorMessageReturned == -3) {
                    if (networkState.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
                        errorMessage = ResourceUtils.getString(R.string.ga_something_wrong)
                        LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                    }
                }
                //no internet
                if (errorMessageReturned == -10) {
                    if (networkState.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)) {
                        errorMessage = ResourceUtils.getString(R.string.ga_no_internet)
                    }
                }
                //internet error
                if (errorMessageReturned == -3) {
                    if (networkState.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)) {
                        errorMessage = ResourceUtils.getString(R.string.ga_something_wrong)
                    }
                }
                // Untagged states are passed to the adapter as a plain copy; tagged ones also
                // carry the home-tab page-view name and the chosen error name.
                if (errorMessage == null) {
                    listAdapter.setNetworkState(NetworkState(networkState.status, networkState.error))
                } else {
                    ga = ResourceUtils.getString(R.string.ga_pageview_tab_first_page_home)
                    listAdapter.setNetworkState(NetworkState(networkState.status, networkState.error, ga, errorMessage))
                }
            }
        }
    }

    /**
     * The two-argument form forwards to the three-argument overload, using the home-tab page-view
     * name as the screen.
     */
    override fun onEventClick(action: String, label: String) {
        onEventClick(ResourceUtils.getString(R.string.ga_pageview_tab_first_page_home), action, label)
    }

    override fun onViewLoadMoreClick() {
        // The label joins the load-more text and the pick text with an underscore.
        onEventClick(
            ResourceUtils.getString(R.string.ga_action_click),
            ResourceUtils.getString(R.string.ga_action_load_more) + "_" + ResourceUtils.getString(
                R.string.ga_label_pick
            )
        )
        (jalnovanPickViewModel.refreshState as MutableLiveData).value = NetworkState.loading()
        (jalnovanPickViewModel.refreshState as MutableLiveData).value = NetworkState.loading()
        // Hands the actual paging work to the handler supplied by the view model.
        loadMoreClickInterface.onLoadMoreClick()
    }

}
