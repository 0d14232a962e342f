/*
 * Shows a list of topics for one category, fed by JalnovanNowViewModel, with an optional ads
 * model, both passed in through fragment arguments. newInstance packs the two values into a
 * Bundle, restoreArguments reads them back, and setupView builds the adapter before handing them
 * to the view model's updateState. The adapter is driven by observers on topics, the load-more
 * callback and refreshState, and refreshState also picks an analytics label and sometimes a toast
 * for known errors. A load-more tap logs an event, sets refreshState to loading and calls the last
 * LoadMoreClickInterface the view model published.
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
import com.jalnovan.android.app.new_code.viewmodel.JalnovanNowViewModel
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_box_patip_hitz.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BoxJalnovanHitzFragment(override val layoutResId: Int = R.layout.fragment_box_patip_hitz) : NewBaseFragment(layoutResId), AnalyticSingletonInterface, NoContentInterface, ViewLoadMoreClickInterface {

 private var resultAdsModel: ResultAdsModel? = null
 /**
  * Set only when the host context is a BaseActivity; initAdapter reads it, so any other host
  * leaves it uninitialized and adapter setup throws.
  */
 private lateinit var mActivity: BaseActivity
 /**
  * This fragment passes itself under its three listener roles to the adapter and the item
  * listener.
  */
 private val analyticSingletonInterface: AnalyticSingletonInterface = this
 private val viewLoadMoreClickInterface: ViewLoadMoreClickInterface = this
 private val noContentInterface: NoContentInterface = this
 private lateinit var loadMoreClickInterface: LoadMoreClickInterface
 private val jalnovanNowViewModel: JalnovanNowViewModel by viewModel()
 private lateinit var category: String
 private val prefs: AppPreferences by inject()
 private lateinit var listAdapter: NewTopicItemPagedListAdapter

 companion object {
  /**
   * The Bundle keys here must match the ones read in restoreArguments.
   */
  fun newInstance(resultAdsModel: ResultAdsModel?, category: String): BoxJalnovanHitzFragment {
   val args = Bundle()
   val fragment = BoxJalnovanHitzFragment()
   args.putParcelable("boxJalnovanHitzFragmentResultAdsModel", resultAdsModel)
   args.putString("boxJalnovanHitzFragmentCategory", category)
   fragment.arguments = args
   return fragment
  }
 }

 override fun onAttach(context: Context) {
  super.onAttach(context)
  if (context is BaseActivity) {
   mActivity = context
  }
 }

 override fun restoreArguments(args: Bundle) {
  super.restoreArguments(args)
  resultAdsModel = args.getParcelable("boxJalnovanHitzFragmentResultAdsModel")
  // A missing category becomes an empty string, so the lateinit field is always set before
  // setupView uses it.
  category = args.getString("boxJalnovanHitzFragmentCategory") ?: ""
 }

 override fun setupView() {
  super.setupView()
  // The adapter is built first, so listAdapter already exists when the observers registered in
  // initAdapter call it.
  initAdapter()
  jalnovanNowViewModel.updateState(fragmentInitialLoad, fragmentNetworkState, category, resultAdsModel, null, false, false, false, true)
 }

 override fun onConfigurationChanged(newConfig: Configuration) {
  super.onConfigurationChanged(newConfig)
  // Rebinds every row so the items are drawn again for the new configuration.
  listAdapter.notifyDataSetChanged()
 }

 private fun initAdapter() {
  listAdapter = NewTopicItemPagedListAdapter(mActivity, ResourceUtils.getString(R.string.txt_empty_room_description), analyticSingletonInterface)
  listAdapter.setTypeTopicViewList(100)
  listAdapter.setOnForumItemClickListener(FirstPageItemListener(this, analyticSingletonInterface, null, noContentInterface, null, viewLoadMoreClickInterface))
  listAdapter.setRetryListener { jalnovanNowViewModel.retry() }
  rvFirstPageHomeJalnovanHitz.apply {
   adapter = listAdapter
  }
  rvFirstPageHomeJalnovanHitz.isNestedScrollingEnabled = false
  // Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
  // registered again with the next view.
  jalnovanNowViewModel.topics.observe(viewLifecycleOwner, Observer {
   listAdapter.submitList(it)
  })
  jalnovanNowViewModel.loadMoreClickInterface.observe(viewLifecycleOwner, Observer {
   // Keeps only the latest callback; onViewLoadMoreClick needs one to have arrived before the
   // first tap.
   loadMoreClickInterface = it
  })
  jalnovanNowViewModel.refreshState.observe(viewLifecycleOwner, Observer {
   if (it != null) {
    val error: NetworkState = it
    var etmLabel: String? = null
    // For example, status -10 with the try-again message gives the no-internet label and a toast,
    // while the same status with the first-load-fail message gives the label but no toast; any
    // other status or message leaves the label null.
    if (error.status == -10 && error.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
     etmLabel = ResourceUtils.getString(R.string.ga_no_internet)
     LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
    } else if (error.status == -3 && error.error!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
     etmLabel = ResourceUtils.getString(R.string.ga_something_wrong)
     LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
    } else if (error.status == -10 && error.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)) {
     etmLabel = ResourceUtils.getString(R.string.ga_no_internet)
    } else if (error.status == -3 && error.error!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail)) {
     etmLabel = ResourceUtils.getString(R.string.ga_something_wrong)
    }
    // Without a label the state carries only status and error; with one it also carries the
    // home-tab screen name for analytics.
    if (etmLabel == null) {
     listAdapter.setNetworkState(NetworkState(error.status, error.error))
    } else {
     listAdapter.setNetworkState(NetworkState(error.status, error.error, ResourceUtils.getString(R.string.ga_pageview_tab_first_page_home), etmLabel))
    }
   }
  })
 }

 override fun onNoContentButtonClick() {
  // No action on this screen
 }

 override fun onEventClick(action: String, label: String) {
  // Every event from this screen is logged under the home-tab screen name as its category.
  super.onEventClick(ResourceUtils.getString(R.string.ga_pageview_tab_first_page_home), action, label)
 }

 override fun onViewLoadMoreClick() {
  // The label joins the load-more and hitz strings with an underscore.
  onEventClick(ResourceUtils.getString(R.string.ga_action_click), "${ResourceUtils.getString(R.string.ga_action_load_more)}_${ResourceUtils.getString(R.string.ga_label_hitz)}")
  (jalnovanNowViewModel.refreshState as MutableLiveData).value = NetworkState.loading()
  (jalnovanNowViewModel.refreshState as MutableLiveData).value = NetworkState.loading()
  // Throws if the view model has not yet emitted a callback, because the lateinit field is still
  // unset.
  loadMoreClickInterface.onLoadMoreClick()
 }

 override fun onDestroyView() {
  super.onDestroyView()
 }
}
