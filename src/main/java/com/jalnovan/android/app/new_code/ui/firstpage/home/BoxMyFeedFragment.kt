/*
 * Shows a user's feed topics in a paged RecyclerView and loads them in two steps: first the
 * followed tags are fetched through MyFollowTagViewModel, and the feed itself is requested from
 * MyFeedViewModel only when the tag count reaches limitMyFollowTag. setupView sets this up in
 * order: it registers the tag-result observer, builds the adapter, subscribes to the feed's
 * topics, load-more callback and network state, and then starts the tag request. Network errors
 * become adapter states that carry an analytics action. Load-more clicks from list items come back
 * through onViewLoadMoreClick and go to the callback the view model supplied.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.home

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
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
import com.jalnovan.android.app.new_code.viewmodel.MyFeedViewModel
import com.jalnovan.android.app.new_code.viewmodel.MyFollowTagViewModel
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_box_my_feed.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BoxMyFeedFragment(
    override val layoutResId: Int = R.layout.fragment_box_my_feed
): NewBaseFragment(layoutResId), AnalyticSingletonInterface, NoContentInterface, ViewLoadMoreClickInterface {

    private lateinit var listAdapter: NewTopicItemPagedListAdapter

    /**
     * Set only when the host context is a BaseActivity, and initAdapter reads it, so the fragment
     * must be attached to a BaseActivity before setupView runs.
     */
    private lateinit var mActivity: BaseActivity

    private var resultAdsModel: ResultAdsModel? = null
    /**
     * Read back in restoreArguments, where it becomes an empty string if the argument is absent;
     * it tags analytics events and error states.
     */
    private lateinit var category: String

    private val myFeedViewModel: MyFeedViewModel by viewModel()
    private val myFollowTagViewModel: MyFollowTagViewModel by viewModel()
    private val prefs: AppPreferences by inject()

    private lateinit var loadMoreClickInterface: LoadMoreClickInterface
    /**
     * Size of the last successful follow-tag result, compared against limitMyFollowTag to decide
     * whether the feed loads.
     */
    private var totalTagFollow = 0

    /**
     * The fragment passes itself under these interface types to the adapter and the item listener,
     * which call back into the overrides below.
     */
    private val viewLoadMoreClickInterface: ViewLoadMoreClickInterface = this
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private val noContentInterface: NoContentInterface = this


    companion object {
        private const val boxMyFeedFragmentResultAdsModel = "boxMyFeedFragmentResultAdsModel"
        private const val boxMyFeedFragmentCategory = "boxMyFeedFragmentCategory"

        /**
         * Packs the nullable ads model and the category into the arguments bundle under the
         * companion keys, which restoreArguments reads back.
         */
        fun newInstance(
            resultAdsModel: ResultAdsModel?,
            category: String
        ): BoxMyFeedFragment {
            val bundle = Bundle()
            val fragment = BoxMyFeedFragment()
            bundle.putParcelable(boxMyFeedFragmentResultAdsModel, resultAdsModel)
            bundle.putString(boxMyFeedFragmentCategory, category)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is BaseActivity) mActivity = context
    }

    /**
     * Both limits come from integer resources when the fragment instance is created: one is the
     * feed page size, and the other is both the tag request size and the threshold for loading the
     * feed.
     */
    private val limitMyFeed = ResourceUtils.getInteger(R.integer.default_api_limit)
    private val limitMyFollowTag = ResourceUtils.getInteger(R.integer.default_my_feed_my_follow_tag)

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        resultAdsModel = args.getParcelable(boxMyFeedFragmentResultAdsModel)
        category = args.getString(boxMyFeedFragmentCategory) ?: ""
    }

    override fun setupView() {
        super.setupView()
        // The tag-result observer is registered before initLoadData issues the request, so the
        // result can trigger the second load.
        initResultData()
        initAdapter()
        initLoadData()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so the items pick up the new configuration; this needs listAdapter,
        // which initAdapter creates.
        listAdapter.notifyDataSetChanged()
    }

    private fun initAdapter() {
        val emptyMessage = ResourceUtils.getString(R.string.txt_empty_room_description)
        listAdapter = NewTopicItemPagedListAdapter(mActivity, emptyMessage, analyticSingletonInterface)
        listAdapter.setTypeTopicViewList(100)
        listAdapter.setOnForumItemClickListener(FirstPageItemListener(this, analyticSingletonInterface,
            null, noContentInterface, null, viewLoadMoreClickInterface))
        // A retry from the adapter's error row repeats the view model's last request.
        listAdapter.setRetryListener { myFeedViewModel.retry() }

        rvFirstPageHomeMyFeed.adapter = listAdapter
        // Turns off the list's own nested scrolling so it does not handle scroll gestures as a
        // nested child.
        rvFirstPageHomeMyFeed.isNestedScrollingEnabled = false


        /**
         * Subscribe data
         */
        myFeedViewModel.topics.observe(viewLifecycleOwner, Observer {
            listAdapter.submitList(it)
        })
        myFeedViewModel.loadMoreClickInterface.observe(viewLifecycleOwner, Observer {
            // Stored so that onViewLoadMoreClick can forward clicks, so a click must not arrive
            // before the view model has posted this value.
            loadMoreClickInterface = it
        })
        myFeedViewModel.networkState.observe(viewLifecycleOwner, Observer {
            if(it != null){
                // status -10: no internet, status -3: something went wrong
                var infoAction: String? = null
                if (it.status == -10 && it.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
                    infoAction = ResourceUtils.getString(R.string.ga_no_internet)
                    LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                }
                else if(it.status == -3 && it.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
                    infoAction = ResourceUtils.getString(R.string.ga_something_wrong)
                    LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                }
                else if(it.status == -10 && it.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)) {
                    infoAction = ResourceUtils.getString(R.string.ga_no_internet)
                }
                else if(it.status == -3 && it.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)) {
                    infoAction = ResourceUtils.getString(R.string.ga_something_wrong)
                }
                // Any other status or message passes through unchanged, without category or
                // action.
                if (infoAction == null) {
                    listAdapter.setNetworkState(NetworkState(it.status, it.error))
                }else {
                    listAdapter.setNetworkState(NetworkState(it.status, it.error, category, infoAction))
                }
            }
        })
    }

    // 206 starts with the followed tags, 208 follows once enough tags are followed
    private fun initLoadData(type: Int = 206) {
        // Any other type value does nothing.
        when(type) {
            206 -> getMyFeed()
            208 -> getMyFollowTag()
        }
    }

    private fun getMyFeed() {
        // Requests limitMyFollowTag followed tags; the reply reaches the observer set up in
        // initResultData.
        myFollowTagViewModel.getMyFollowTag(
            fragmentInitialLoad,
            fragmentNetworkState,
            limitMyFollowTag
        )
    }

    private fun getMyFollowTag() {
        // Loads the first feed page with no sort order and no tag model, passing the ads model
        // along for the adapter.
        myFeedViewModel.loadData(
            fragmentInitialLoad,
            fragmentNetworkState,
            category,
            limitMyFeed,
            listSort = null,
            resultAdsModel = resultAdsModel,
            resultGetMyFollowTagDataModel = null,
            isLoadData = true,
            isFullPage = false
        )
    }

    private fun initResultData() {
        /**
         * result get my follow tag
         */
        myFollowTagViewModel.resultGetMyFollowTagModel.observe(this, Observer {
            it?.let { model ->
                if (model.isSuccess) {
                    model.data?.let { data ->
                        totalTagFollow = data.size
                        if (totalTagFollow >= limitMyFollowTag) {
                            initLoadData(208)
                        }
                    }
                }
            }
        })
    }

    override fun onEventClick(action: String, label: String) {
        // Prepends this fragment's category to every analytics event raised through the
        // one-category-less interface method.
        super.onEventClick(category, action, label)
    }

    override fun onViewLoadMoreClick() {
        // Logs the click with the action and the two label strings joined, then shows loading in
        // the adapter through the view model's network state before asking the stored callback for
        // the next page.
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), "${ResourceUtils.getString(R.string.ga_action_load_more)}" +
                "${ResourceUtils.getString(R.string.ga_label_my_feed)}")
        (myFeedViewModel.networkState as MutableLiveData).value = NetworkState.LOADING
        (myFeedViewModel.networkState as MutableLiveData).value = NetworkState.LOADING
        loadMoreClickInterface.onLoadMoreClick()
    }

    override fun onNoContentButtonClick() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
