/*
 * Shows a list of topics whose loading depends on ads: ads are requested first, and each ads
 * result starts a topics load through the realtime view model. The paged topics feed an adapter
 * bound to rvFirstPageHomeRealtime. The shared fragmentInitialLoad and fragmentNetworkState
 * objects carry load state into both view models. Initial-load updates become the adapter's
 * NetworkState, with an analytics label and sometimes a toast added for statuses -10 and -3.
 */
package com.jalnovan.android.app.template.ui.real_time

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.utils.LogUtils
import com.jalnovan.android.app.template.ui.ads.DemoAdsViewModel
import com.jalnovan.android.app.template.ui.real_time.demo.DemoRealtimeViewModel
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.fragment_box_jalnovan_real_time.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DemoRealtimeFragment(
    override val layoutResId: Int = R.layout.fragment_box_jalnovan_real_time
) : NewBaseFragment(layoutResId), View.OnClickListener,
    AnalyticSingletonInterface, NoContentInterface {

    /**
     * This is set only when the host is a DemoRealtimeActivity; initAdapter reads it, so any other
     * host leaves it unset and adapter creation throws.
     */
    private lateinit var mActivity: DemoRealtimeActivity

    private val demoAdsViewModel: DemoAdsViewModel by viewModel()
    private val demoRealtimeViewModel: DemoRealtimeViewModel by viewModel()

    private val prefs: AppPreferences by inject()

    /**
     * These fields point at this fragment so that it can be handed to collaborators as each
     * interface it implements.
     */
    private val analyticSingletonInterface: AnalyticSingletonInterface = this
    private val onClickListener: View.OnClickListener = this
    private val noContentInterface: NoContentInterface = this

    private lateinit var listAdapter: NewTopicItemPagedListAdapter

    companion object {
        /**
         * The arguments Bundle is empty; restoreArguments only defers to the base class.
         */
        fun newInstance(): DemoRealtimeFragment {
            val args = Bundle()
            val fragment = DemoRealtimeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DemoRealtimeActivity) mActivity = context
    }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
    }

    override fun setupView() {
        super.setupView()

        // Initialising the view models runs before the adapter and its observers are set up.
        initInstances()
        initAdapter()
    }

    private fun initInstances() {
        // The ads load reports through the same state objects that the topics load uses later, so
        // both requests drive one loading indicator.
        demoAdsViewModel.loadAdsData(
            fragmentNetworkState,
            fragmentInitialLoad,
            ResourceUtils.getString(R.string.txt_first_page_home_ads)
        )
        // Every new ads result starts a fresh topics load, so a repeated emission reloads the
        // list.
        demoAdsViewModel.resultAdsModel.observe(this, Observer {
            demoRealtimeViewModel.loadData(
                fragmentInitialLoad,
                fragmentNetworkState, it
            )
        })
    }

    private fun initAdapter() {
        listAdapter = NewTopicItemPagedListAdapter(
            mActivity,
            ResourceUtils.getString(R.string.txt_empty_room_description), analyticSingletonInterface
        )
        // The list's display type is read once from preferences when the view is set up.
        listAdapter.typeTopicViewList = prefs.type
        listAdapter.onForumItemClickListener =
            FirstPageItemListener(
                this,
                analyticSingletonInterface,
                null,
                noContentInterface
            )
        // Resetting the list is given a no-op action here.
        listAdapter.resetListAction = {

        }
        rvFirstPageHomeRealtime.adapter =
            listAdapter

        demoRealtimeViewModel.topics.observe(this, Observer {
            // Each emitted paged list replaces what the adapter shows.
            listAdapter.submitList(it)
        })

        fragmentInitialLoad.observe(this, Observer {
            // Null updates are ignored.
            it?.run {
                // status -10 maps to the no-internet label, -3 to the something-wrong label
                val gaLabel =
                    if (it.status == -10 && it.throwable!!.message == ResourceUtils.getString(
                            R.string.txt_loadmore_try_again)
                    ) {
                        // A toast is shown only when a retry fails. A failure on the first load
                        // gets a label but no toast.
                        LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_no_internet))
                        ResourceUtils.getString(R.string.ga_no_internet)
                    } else if (it.status == -3 && it.throwable!!.message == ResourceUtils.getString(
                            R.string.txt_loadmore_try_again)
                    ) {
                        LogUtils.showToast(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                        ResourceUtils.getString(R.string.ga_something_wrong)
                    } else if (it.status == -10 && it.throwable!!.message == ResourceUtils.getString(
                            R.string.txt_first_loadmore_fail)
                    ) {
                        // For example, status -10 with the first-loadmore-fail message shows no
                        // toast, yields the no-internet label, and takes the four-argument
                        // NetworkState branch.
                        ResourceUtils.getString(R.string.ga_no_internet)
                    } else if (it.status == -3 && it.throwable!!.message == ResourceUtils.getString(
                            R.string.txt_first_loadmore_fail)
                    ) {
                        ResourceUtils.getString(R.string.ga_something_wrong)
                    } else {
                        null
                    }

                // Other statuses, or other messages, pass through without analytics details.
                if (gaLabel == null) {
                    listAdapter.networkState =
                        NetworkState(it.status, it.throwable)
                } else {
                    listAdapter.networkState =
                        NetworkState(
                            it.status,
                            it.throwable,
                            ResourceUtils.getString(R.string.ga_pageview_room_forum),
                            gaLabel
                        )
                }
            }
        })
    }

    /**
     * Clicks, the no-content button and analytics events are all accepted here but do nothing.
     */
    override fun onClick(v: View?) {
    }

    override fun onNoContentButtonClick() {

    }

    override fun onEventClick(action: String, label: String) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
