/*
 * Shows a realtime topic list in a RecyclerView that is filled from JalnovanRealtimeViewModel. The
 * ads model and category arrive as arguments and are read in restoreArguments. setupView builds
 * the adapter and its observers, then asks the view model to load, so it relies on those arguments
 * and on mActivity from onAttach being set already. Observers pass paged topics to the adapter,
 * keep the view model's load-more callback, and turn network states into adapter states that carry
 * analytics labels. A load-more tap logs an event, marks the state as loading, then calls the kept
 * callback.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.LayoutRes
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
import com.jalnovan.android.app.new_code.viewmodel.JalnovanRealtimeViewModel
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_box_jalnovan_real_time.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment implements its own analytics, no-content and load-more listener interfaces, and
 * hands itself to the adapter and item listener through the fields below.
 */
class BoxJalnovanRealtimeFragment(@LayoutRes override val layoutResId : Int = R.layout.fragment_box_jalnovan_real_time) : NewBaseFragment(layoutResId),
    AnalyticSingletonInterface, NoContentInterface, ViewLoadMoreClickInterface {

    private val jalnovanRealtimeViewModel: JalnovanRealtimeViewModel by viewModel()
    private lateinit var listAdapter: NewTopicItemPagedListAdapter
    /**
     * Set only when the host context is a BaseActivity; otherwise initAdapter fails on this
     * lateinit.
     */
    private lateinit var mActivity: BaseActivity
    /**
     * Assigned only once the view model's loadMoreClickInterface LiveData emits, so a load-more
     * tap before that would hit an uninitialized property.
     */
    private lateinit var loadMoreClickInterface : LoadMoreClickInterface
    private lateinit var category: String

    private var resultAdsModel: ResultAdsModel? = null

    private val prefs: AppPreferences by inject()

    /**
     * The fragment itself, typed as each interface, so it can be passed where only that role is
     * expected.
     */
    private val viewLoadMoreClickInterface: ViewLoadMoreClickInterface = this
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private val noContentInterface: NoContentInterface = this

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            mActivity = context
        }
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        resultAdsModel = args.getParcelable("boxRealtimeFragmentResultAdsModel")
        // A missing category becomes an empty string, so the lateinit is always set after this
        // call.
        category = args.getString("boxRealtimeFragmentCategory") ?: ""
    }

    override fun setupView() {
        super.setupView()
        // The adapter and its observers are created before loading starts, because the observers
        // write into listAdapter.
        initAdapter()
        jalnovanRealtimeViewModel.loadData(fragmentInitialLoad,
            fragmentNetworkState,
            category,
            resultAdsModel,
            false,
            false,
            true
            )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so visible items pick up resources for the new configuration.
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Initializes the RecyclerView and link it with Data
     */
    @SuppressLint("FragmentLiveDataObserve")
    private fun initAdapter() {
        listAdapter = NewTopicItemPagedListAdapter(mActivity,ResourceUtils.getString(R.string.txt_empty_room_description),analyticSingletonInterface)

        listAdapter.setTypeTopicViewList(100)

        listAdapter.setOnForumItemClickListener(
            FirstPageItemListener(
                this,
                analyticSingletonInterface,
                null,
                noContentInterface,
                null,
                viewLoadMoreClickInterface
                )
        )
        // Retry is passed straight to the view model.
        listAdapter.setRetryListener {
            jalnovanRealtimeViewModel.retry()
        }

        rvFirstPageHomeRealtime.adapter = listAdapter
        rvFirstPageHomeRealtime.isNestedScrollingEnabled = false

        // Each new paged list replaces the adapter's contents through submitList.
        jalnovanRealtimeViewModel.topics.observe(viewLifecycleOwner, Observer { repoResult2 ->  listAdapter.submitList(repoResult2) })

        jalnovanRealtimeViewModel.loadMoreClickInterface.observe(viewLifecycleOwner, Observer {
            loadMoreClickInterface = it
        })

        jalnovanRealtimeViewModel.networkState.observe(viewLifecycleOwner, Observer<NetworkState> {
            if(it!=null) {

                var actionLabel: String? = null

                // The status and error message together choose the analytics label. For example,
                // status -10 with the try-again message gives the no-internet label and a toast,
                // while status -10 with the first-load-fail message gives the same label and no
                // toast.
                if(it?.status == -10  && it.throwable!!.message==ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
                    actionLabel = ResourceUtils.getString(R.string.ga_no_internet)
                    LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                }
                else if (it?.status == -3 && it.throwable!!.message==ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
                    actionLabel = ResourceUtils.getString(R.string.ga_something_wrong)
                    LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))

                }else if (it?.status == -10 && it.throwable!!.message==ResourceUtils.getString(R.string.txt_first_loadmore_fail)) {
                    actionLabel = ResourceUtils.getString(R.string.ga_no_internet)
                }else if (it?.status == -3 && it.throwable!!.message==ResourceUtils.getString(R.string.txt_first_loadmore_fail)) {
                    actionLabel = ResourceUtils.getString(R.string.ga_something_wrong)
                }

                // Unmatched states, including loading, reach the adapter without category or
                // label. Matched ones carry both.
                if(actionLabel==null)
                    listAdapter.setNetworkState(NetworkState(it.status,it.throwable))
                else
                    listAdapter.setNetworkState(NetworkState(it.status,it.throwable,category,actionLabel))


            }
        })
    }

    override fun onEventClick(action: String, label: String) {
        // Adds this fragment's category as the first argument to the base event call.
        super.onEventClick(category,action,label)
    }

    override fun onViewLoadMoreClick() {
        // The label joins the load-more and realtime strings with an underscore.
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_action_load_more) + "_" + ResourceUtils.getString(R.string.ga_label_realtime))

        (jalnovanRealtimeViewModel.networkState as MutableLiveData).value = NetworkState.loading()
        (jalnovanRealtimeViewModel.networkState as MutableLiveData).value = NetworkState.loading()
        // The loading state is written directly to the view model's LiveData before the callback
        // runs, so the observer above passes it to the adapter first.
        loadMoreClickInterface.onLoadMoreClick()
    }

    override fun onNoContentButtonClick() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The bundle keys must match the ones read in restoreArguments. A null ads model is stored
         * as is.
         */
        fun newInstance(
            resultAdsModel: ResultAdsModel?,
            category: String
        ) : BoxJalnovanRealtimeFragment {
            val bundle = Bundle()

            // Uses the default layout given in the constructor.
            val fragment = BoxJalnovanRealtimeFragment()
            bundle.putParcelable("boxRealtimeFragmentResultAdsModel",resultAdsModel)
            bundle.putString("boxRealtimeFragmentCategory",category)
            fragment.arguments = bundle
            return fragment
        }
    }
}
