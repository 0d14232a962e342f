/*
 * Shows the topic list for a single tag, with a collapsing header, follow and unfollow buttons,
 * and callbacks for ratings and embedded videos, all driven by LiveData from NewTagForumViewModel.
 * The arguments supply the tag name and referrer. setupToolbar writes the decoded name into the
 * header and picks the header geometry from its first measured line count. setupView then wires
 * the refresher, the paged adapter, the buttons, the tag load and the rating callback, in that
 * order. The networkState observer is the central switch: each status code decides which
 * full-screen containers, list, header and swipe state are visible, and what the adapter shows.
 * Plain fields carry state across callbacks, for example linking a video click to later rotation
 * or back presses, and a rating click to its vote result.
 */
package com.jalnovan.android.app.new_code.ui.tag.forum

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.stetho.R.attr
import com.google.android.material.button.MaterialButton
import com.google.android.youtube.player.YouTubePlayer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.custom.header.animator.HeaderAnimatorBuilder
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.movie.vote_tag.ResultVoteTagModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_tag.ResultGetTagModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.NewTopicItemPagedListAdapter
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.listener.movie.RatingChangeDataInterface
import com.jalnovan.android.app.new_code.ui.listener.movie.RatingClickInterface
import com.jalnovan.android.app.new_code.ui.listener.movie.YouTubePlayerInterface
import com.jalnovan.android.app.new_code.ui.login.LoginActivity
import com.jalnovan.android.app.new_code.ui.tag.forum.animator.ParallaxHeaderAnimator
import com.jalnovan.android.app.new_code.ui.tag.forum.auth.NewTagForumViewModel
import com.jalnovan.android.app.new_code.utils.ToastHelper
import com.jalnovan.android.app.new_code.view.LayoutedTextView
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.openNewTopicActivity
import com.jalnovan.android.app.ui.openSearchActivity
import com.jalnovan.android.common.dialog.AlertDialogFragment
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.android.setting.RemoteConfig
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.parseAsHtml
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.VectorCompatTextView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URLDecoder

class TagForumFragment @JvmOverloads constructor(
    override val layoutResId: Int = R.layout.fragment_tag_forum
) : NewBaseFragment(
    layoutResId
), AnalyticSingletonInterface, NoContentInterface, RatingClickInterface,
    YouTubePlayerInterface {
    /**
     * This field shadows Fragment.activity and is set only in onAttach. If the host is any other
     * activity, every later use (finish, theme lookup, analytics cast) throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: TagForumActivity
    private lateinit var referrer: String
    private lateinit var tagName: String
    /**
     * Set by a swipe and never cleared here. After the first swipe, both retry buttons call
     * viewModelNew.refresh() instead of loadTagData().
     */
    private var isRefreshing = false
    private lateinit var listAdapter: NewTopicItemPagedListAdapter
    private lateinit var ratingChangeDataInterface: RatingChangeDataInterface
    /**
     * These three fields hold the latest player and its playing and full-screen flags from
     * onYouTubePlayerClick. onConfigurationChanged and onBackPressed read them.
     */
    private var youTubePlayer: YouTubePlayer? = null
    private var isFullScreen = false
    private var isPlay = false
    /**
     * Tag under which the error dialog is added to childFragmentManager in the -9 network branch.
     */
    private val DIALOG_ERROR = "dialog_error"
    /**
     * Holds the header's line count from its first layout pass; its observer in setupToolbar
     * chooses the sticky height and animator.
     */
    private val lineCount = MutableLiveData<Int?>();
    /**
     * Ensures only the first layout callback of the header text publishes a line count. Later
     * relayouts, such as after text changes, do not rebuild the header animator.
     */
    private var isInitHeaderFirst = true;
    /**
     * Rebuilt in onConfigurationChanged, so it always points at the decoration currently attached
     * to the list.
     */
    private lateinit var stickyHeader: StickyRecyclerHeadersDecoration;
    /**
     * Limits the page-view event in onResume to the first resume of this fragment instance.
     */
    private var isInitPageViewFirst = true;
    private val accountManager: AccountManager by inject()
    private val analyticsHelper: AnalyticsHelper by inject()
    private val remoteConfig: RemoteConfig by inject()
    /**
     * Supplies every LiveData this fragment observes: refreshState, followState, tagLiveData,
     * pagedList, networkState and voteTagLiveData.
     */
    private val viewModelNew: NewTagForumViewModel by viewModel()
    private val prefs: AppPreferences by inject()

    /**
     * Captures the host only when it is a TagForumActivity; other hosts leave the lateinit field
     * unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TagForumActivity) {
            activity = context as TagForumActivity
        }
    }

    /**
     * Uses the decoded tag name plus a fixed site suffix. Because it reads tagName, it is only
     * valid after restoreArguments.
     */
    override val currentTitle: String
        get() = "${decodeName()} - Jalnovan";

    /**
     * Uses the raw, undecoded tagName. For example, tag "a_b" gives "/tag/a_b", while the title
     * shows "a b".
     */
    override val currentUrl: String
        get() = "/tag/$tagName"

    /**
     * Reads the keys that newInstance writes. A missing referrer falls back to the
     * default_pageview_referrer string.
     */
    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        tagName = args.getString("com.jalnovan.android.intent.extra.tag_name", "")
        referrer =
            args.getString("com.jalnovan.android.intent.extra.referrer")
                ?: ResourceUtils.getString(R.string.default_pageview_referrer)
        // An empty or missing tag name closes the host activity. The fragment still returns
        // normally from this method.
        if (tagName.isEmpty()) {
            activity.finish()
        }
    }


    /**
     * Turns on the options menu, installs the toolbar as the support action bar, and makes the
     * back arrow log an event and finish the activity. It writes the decoded name into three
     * header variants, then defers header geometry until the main header text reports its line
     * count.
     */
    override fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar: Toolbar = requireView().findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar)
        (requireActivity() as? AppCompatActivity)?.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setTitle(R.string.tag_topic_list_title)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        requireView().findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar)
            .setNavigationOnClickListener {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_click),
                    ResourceUtils.getString(R.string.ga_label_top_back)
                )
                activity.finish()
            }

        // The same decoded name goes into the main header and into both the m_to_s_line and
        // s_to_s_line variants. Whichever variant the layout shows therefore matches.
        requireView().findViewById<LayoutedTextView>(AppResourceIds.ViewIds.tag_topics_tv_header)
            .setText(decodeName())
        requireView().findViewById<VectorCompatTextView>(AppResourceIds.ViewIds.tag_topics_tv_header_m_to_s_line)
            .setText(decodeName())
        requireView().findViewById<VectorCompatTextView>(AppResourceIds.ViewIds.tag_topics_tv_header_s_to_s_line)
            .setText(decodeName())

        // Created once here and captured by the observer below. Only the multi-line branches
        // attach it.
        val animator: ParallaxHeaderAnimator = ParallaxHeaderAnimator(requireContext())
        // The layout listener fires on every layout of the header text, but isInitHeaderFirst lets
        // only the first line count through to lineCount.
        requireView().findViewById<LayoutedTextView>(AppResourceIds.ViewIds.tag_topics_tv_header)
            .setOnLayoutListener { textView: TextView? ->
                val count = textView!!.lineCount
                if (isInitHeaderFirst) {
                    lineCount.value = count
                    isInitHeaderFirst = false;
                }
            }
        // Runs when the first line count arrives. Exactly one line shows the s_to_s follow row,
        // trims 13% off the toolbar height and attaches no custom animator. Any other count hides
        // that row, trims 15% and attaches the parallax animator.
        lineCount.observe(this, Observer { integer: Int? ->
            if (integer != null && integer == 1) {
                requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.header_follow_tag_s_to_s_line)
                    .visibility = View.VISIBLE;
                val aTypedValue: TypedValue = TypedValue()
                var height_tool: Int;
                // Resolves actionBarSize from the host theme. If the theme lacks it, the fixed
                // pixel fallbacks below are used instead.
                if (activity.theme.resolveAttribute(
                        attr.actionBarSize,
                        aTypedValue,
                        true
                    )
                ) {
                    height_tool =
                        TypedValue.complexToDimensionPixelSize(aTypedValue.data, resources.displayMetrics);
                    val calc: Double = height_tool.toDouble();
                    // Worked example: a 56dp action bar at density 3.0 is 168 px. Then 168 − 168 ×
                    // 0.13 = 146.16, and toInt truncates it to 146 px.
                    height_tool = (calc - calc * 0.13).toInt()
                    // The sticky placeholder view and the header animator get the same height, so
                    // the header settles at the placeholder's edge.
                    requireView().findViewById<View>(AppResourceIds.ViewIds.view_holder_sticky)
                        .layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        height_tool
                    )

                    // Builds a header animator bound to the topic list and the view with id header
                    // inside this fragment's root. Its position equals the placeholder height.
                    HeaderAnimatorBuilder.from(
                        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
                    )
                        .attach(
                            R.id.header,
                            requireView() as ViewGroup
                        )
                        .setPosition(height_tool)
                        .build()
                } else {
                    // The fallback height is 90 raw pixels, not dp, because
                    // RelativeLayout.LayoutParams takes pixels.
                    requireView().findViewById<View>(AppResourceIds.ViewIds.view_holder_sticky)
                        .layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        90
                    )
                    HeaderAnimatorBuilder.from(
                        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
                    )
                        .attach(
                            R.id.header,
                            requireView() as ViewGroup
                        )
                        .setPosition(90)
                        .build()
                }
            } else {
                // The multi-line path hides the single-line follow row so that only the multi-line
                // header variant shows its follow buttons.
                requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.header_follow_tag_s_to_s_line)
                    .visibility = View.GONE
                val aTypedValue: TypedValue = TypedValue()
                var height_tool: Int;
                if (activity.theme.resolveAttribute(
                        attr.actionBarSize,
                        aTypedValue,
                        true
                    )
                ) {
                    height_tool =
                        TypedValue.complexToDimensionPixelSize(aTypedValue.data, resources.displayMetrics);
                    val calc: Double = height_tool.toDouble();
                    // Worked example: with the same 168 px action bar, 168 − 168 × 0.15 = 142.8,
                    // which truncates to 142 px.
                    height_tool = (calc - calc * 0.15).toInt()
                    requireView().findViewById<View>(AppResourceIds.ViewIds.view_holder_sticky)
                        .layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        height_tool
                    )
                    // Unlike the single-line branch, this builder also receives the parallax
                    // animator.
                    HeaderAnimatorBuilder.from(
                        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
                    )
                        .attach(
                            R.id.header,
                            requireView() as ViewGroup
                        )
                        .setPosition(height_tool)
                        .setAnimator(animator)
                        .build()
                } else {
                    // The multi-line fallback is 100 raw pixels, used for both the placeholder and
                    // the animator position.
                    requireView().findViewById<View>(AppResourceIds.ViewIds.view_holder_sticky)
                        .layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        100
                    )
                    HeaderAnimatorBuilder.from(
                        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
                    )
                        .attach(
                            R.id.header,
                            requireView() as ViewGroup
                        )
                        .setPosition(100)
                        .setAnimator(animator)
                        .build()
                }
            }
        })
    }

    /**
     * Hands the fragment itself to the analytics helper as the tracked screen.
     */
    override fun screeTracking() {
        analyticsHelper.trackScreen(this)
    }

    /**
     * The order matters. initAdapter assigns listAdapter and stickyHeader, which the network-state
     * observer and onConfigurationChanged read, and loadTagData starts the tag request only after
     * the follow-state observer exists.
     */
    override fun setupView() {
        super.setupView()
        initRefresher()
        initAdapter()
        initButton()
        loadTagData()
        initRatingCallBack()
    }

    /**
     * Inflates the shared default menu, which contains the add and search actions handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_default, menu)
    }

    /**
     * Each handled item logs a click event first. Its result is the Boolean returned by
     * openNewTopicActivity or openSearchActivity, and other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_action_add -> {
                onEventClick(
                    ResourceUtils.getString(R.string.ga_action_click),
                    ResourceUtils.getString(R.string.ga_label_create_new_topic_top)
                )
                openNewTopicActivity()
            }
            R.id.menu_action_search -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_search))
                openSearchActivity()
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Sends one page view per fragment instance. For example, referrer "home" and tag "abc" give
     * the path "home/tag_forum/abc".
     */
    override fun onResume() {
        super.onResume()

        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(
                activity as BaseActivity,
                "${referrer}/tag_forum/${tagName}",
                this.javaClass.simpleName
            )
            isInitPageViewFirst = false;
        }
    }

    /**
     * Rebuilds the sticky-header decoration for the new configuration. In landscape, it also
     * forces full screen for a video that is currently playing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (stickyHeader != null) {
            // Removes the decoration built for the old configuration. A fresh one over the same
            // adapter is added 50 ms later.
            requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
                .removeItemDecoration(stickyHeader)

            // The rebuild runs on the calling thread's looper after 50 ms. requireView() inside
            // throws IllegalStateException if the view has been destroyed by then.
            Handler().postDelayed({
                                  requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
                                      .also {
                                          stickyHeader = StickyRecyclerHeadersDecoration(listAdapter)
                                          it.addItemDecoration(stickyHeader)
                                          // Touches every row. Rows of view type 11111111 rebind
                                          // their sections through the adapter's movie view
                                          // holder, and all other rows are rebound with
                                          // notifyItemChanged.
                                          for (i in 0 until listAdapter.getItemCount()) {
                                              if (listAdapter.getItemViewType(i) == 11111111) {
                                                  listAdapter.getMovieViewHolder()?.bindSections()
                                              } else {
                                                  listAdapter.notifyItemChanged(i)
                                              }
                                          }
                                      }
                              }, 50)
        }
        // Only landscape triggers full screen, and only when a player has been stored and the last
        // click reported playing.
        if (newConfig.orientation === Configuration.ORIENTATION_LANDSCAPE) {

            //only full screen if landscape orientation
            if (youTubePlayer != null && isPlay) {
                youTubePlayer!!.setFullscreen(true)
            }
        }
    }


    /**
     * Wires pull-to-refresh to viewModelNew.refresh() and lets refreshState turn the spinner off.
     */
    private fun initRefresher() {
        // The observer only acts while the spinner is already showing, so it can keep the spinner
        // on during LOADING or stop it. It never starts the spinner.
        viewModelNew.refreshState.observe(this, { networkState: NetworkState? ->
            if (requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isRefreshing =
                    networkState == NetworkState.LOADING
            }
        })

        // A swipe marks isRefreshing, which permanently switches the retry buttons to refresh().
        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher)
            .setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                isRefreshing = true
                viewModelNew.refresh()
            })
    }

    /**
     * Keeps the follow and unfollow buttons in step with followState, routes clicks to
     * toggleFollow or to login, and wires the three retry and exit buttons of the error layouts.
     */
    private fun initButton() {
        // followState is a Pair, and only its second value is read. When true, unfollow is shown;
        // when false, follow is shown. In both cases the progress bar is hidden and swipe is
        // re-enabled.
        viewModelNew.followState.observe(this, { (first, second) ->
            if (second) {
                requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.pb_tag_topics)
                    .setVisible(false)
                requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_follow)
                    .setVisible(false)
                requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_unfollow)
                    .setVisible(true)
            } else {
                requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.pb_tag_topics)
                    .setVisible(false)
                requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_follow)
                    .setVisible(true)
                requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_unfollow)
                    .setVisible(false)
            }

            // A follow result also ends any refresh spinner and re-enables swiping, which the -8
            // network branch had disabled.
            requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isRefreshing =
                false
            requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isEnabled =
                true
        })

        // A logged-in click hides both buttons behind the progress bar until followState answers.
        // A logged-out click opens LoginActivity with request code 9 and does not toggle.
        requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_follow)
            .setOnClickListener { v: View? ->
                if (accountManager.isLoggedIn) {

                    requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.pb_tag_topics)
                        .setVisible(true)
                    requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_follow)
                        .setVisible(false)
                    requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_unfollow)
                        .setVisible(false)
                    // The progress bar takes the follow button's background so it occupies the
                    // same spot; the unfollow handler below uses the unfollow background.
                    requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.pb_tag_topics)
                        .setBackgroundResource(R.drawable.new_bg_button_follow)
                    viewModelNew.toggleFollow()

                } else {
                    val login = Intent(requireContext(), LoginActivity::class.java)
                    startActivityForResult(login, 9)
                }
            }
        // Mirrors the follow handler. Both call the same toggleFollow, so the view model decides
        // the direction.
        requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_unfollow)
            .setOnClickListener { v: View? ->
                if (accountManager.isLoggedIn) {

                    requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.pb_tag_topics)
                        .setVisible(true)
                    requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_follow)
                        .setVisible(false)
                    requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_unfollow)
                        .setVisible(false)
                    requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.pb_tag_topics)
                        .setBackgroundResource(R.drawable.new_bg_button_unfollow)
                    viewModelNew.toggleFollow()

                } else {
                    val login = Intent(requireContext(), LoginActivity::class.java)
                    startActivityForResult(login, 9)
                }
            }

        // The no-internet and something-wrong retry buttons share the same logic: refresh after a
        // swipe, otherwise reload the tag data.
        requireView().findViewById<MaterialButton>(AppResourceIds.ViewIds.btnRetryNointernet)
            .setOnClickListener { v: View? ->

                // for GA
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_retry_no_internet))

                // A retry through loadTagData also registers another tagLiveData observer, because
                // loadTagData observes on every call.
                if (isRefreshing) viewModelNew.refresh() else
                    loadTagData()
            }

        requireView().findViewById<MaterialButton>(AppResourceIds.ViewIds.btnRetrySomethingWrong)
            .setOnClickListener { v: View? ->

                // for GA
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_retry_something_wrong))

                if (isRefreshing) viewModelNew.refresh() else
                    loadTagData()
            }

        // The wrong-content screen offers no retry; its button logs an event and closes the
        // activity.
        requireView().findViewById<MaterialButton>(AppResourceIds.ViewIds.btnRetryWrongContent)
            .setOnClickListener {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_no_data))
                activity.finish()
            }
    }

    /**
     * Requests the tag by its raw, undecoded name and sets the follow buttons from the returned
     * isFollowing flag. A result whose data is null leaves the buttons unchanged.
     */
    private fun loadTagData() {
        viewModelNew.loadTag(tagName)
        viewModelNew.tagLiveData.observe(this, { resultGetTagModel: ResultGetTagModel ->
            val resultGetTagDataModel = resultGetTagModel.data
            if (resultGetTagDataModel != null) {

                if (resultGetTagDataModel.isFollowing) {
                    requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_follow)
                        .setVisible(false)
                    requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_unfollow)
                        .setVisible(true)
                } else {
                    requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_follow)
                        .setVisible(true)
                    requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_unfollow)
                        .setVisible(false)
                }
            }
        })
    }

    /**
     * Creates the paged topic adapter, attaches it and its sticky-header decoration to the list,
     * and observes pagedList and networkState. The networkState observer decides every overlay,
     * button and swipe state below.
     */
    private fun initAdapter() {
        val noDescription = ResourceUtils.getString(R.string.txt_empty_tag_description)
        // The empty-description text is passed in for topics without a description. The fragment
        // is passed as a listener.
        listAdapter = NewTopicItemPagedListAdapter(activity, noDescription, this)
        listAdapter.setTypeTopicViewList(102)
        // The fragment fills all five listener slots of FirstPageItemListener through the
        // interfaces it implements. The plain click listener is a no-op.
        listAdapter.setOnForumItemClickListener(FirstPageItemListener(this, this, this, this, this))
        listAdapter.setClickListener { }
        // Retry rows inside the list call viewModelNew.retry(), which differs from the full-screen
        // retry buttons wired in initButton.
        listAdapter.setRetryListener { viewModelNew.retry() }

        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
            .setAdapter(listAdapter)

        // Built over the same adapter instance that was just set. onConfigurationChanged later
        // replaces this decoration.
        stickyHeader = StickyRecyclerHeadersDecoration(listAdapter);
        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items).addItemDecoration(stickyHeader)
        // Each new PagedList goes straight to the adapter, which diffs and pages it.
        viewModelNew.pagedList.observe(
            this
        ) { pagedList: PagedList<Any> -> listAdapter.submitList(pagedList) }

        // A null state is ignored. For any other state, the spinner stops and the overlay frame is
        // shown before branching on status; only the final else branch hides the overlay again.
        viewModelNew.networkState.observe(this, { networkState: NetworkState? ->

            if (networkState != null) {
                requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isRefreshing =
                    false

                requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.layoutNetworkState).setVisible(true)


                // Stays null unless the else branch matches a -10 or -3 case. It decides whether
                // the adapter's NetworkState carries analytics names.
                var eventGaScreen:String? = null
                when (networkState.status) {
                    -4 -> {
                        // Status -4 shows only the no-internet container. It hides the list and
                        // the follow header, disables swipe and records the ga_no_internet screen
                        // view.
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_no_internet_container)
                            .setVisible(true)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_something_wrong_container)
                            .setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_empty_container)
                            .setVisible(false)

                        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
                            .setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.header_follow_tag_Layout)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
                            .setVisible(false)
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isRefreshing =
                            false
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isEnabled =
                            false

                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            activity as BaseActivity,
                            ResourceUtils.getString(R.string.ga_no_internet),
                            this.javaClass.simpleName
                        )


                    }
                    -5 -> {
                        // Status -5 is the same layout switch with the something-wrong container,
                        // and it records the ga_something_wrong screen.
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_no_internet_container)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_something_wrong_container)
                            .setVisible(true)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_empty_container)
                            .setVisible(false)

                        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
                            .setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.header_follow_tag_Layout)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
                            .setVisible(false)
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isRefreshing =
                            false
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isEnabled =
                            false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            activity as BaseActivity,
                            ResourceUtils.getString(R.string.ga_something_wrong),
                            javaClass.simpleName
                        )
                    }
                    -11 -> {
                        // Status -11 shows the wrong-content container, whose button only closes
                        // the activity, and records the ga_no_data screen.
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_no_internet_container)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_something_wrong_container)
                            .setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_empty_container)
                            .setVisible(false)

                        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
                            .setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.header_follow_tag_Layout)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
                            .setVisible(true)
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isRefreshing =
                            false
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isEnabled =
                            false
                        AnalyticSingleton.getInstance().setAnalyticScreenView(
                            activity as BaseActivity,
                            ResourceUtils.getString(R.string.ga_no_data),
                            javaClass.simpleName
                        )
                    }
                    -6 -> {
                        // Status -6 shows the full loading container with the list and header
                        // hidden. No screen view is sent.
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_no_internet_container)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_something_wrong_container)
                            .setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
                            .setVisible(true)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_empty_container)
                            .setVisible(false)

                        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
                            .setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.header_follow_tag_Layout)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
                            .setVisible(false)
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isRefreshing =
                            false
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isEnabled =
                            false
                    }
                    -8 -> {
                        // Status -8 only shows the follow progress bar and freezes swiping. It
                        // leaves every container as it was.
                        requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.pb_tag_topics)
                            .setVisible(true)
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isRefreshing =
                            false
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isEnabled =
                            false
                    }
                    -9 -> {
                        // Status -9 re-enables swiping, restores the follow buttons and shows an
                        // error dialog. It requires followState to already hold a value, because
                        // value!! throws on null.
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isRefreshing =
                            false
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isEnabled =
                            true

                        // The same button rule as the followState observer: second true shows
                        // unfollow, false shows follow.
                        if (viewModelNew.followState.value!!.second) {

                            requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.pb_tag_topics).setVisible(false)
                            requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_follow)
                                .setVisible(false)
                            requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_unfollow)
                                .setVisible(true)
                        } else {
                            requireView().findViewById<ProgressBar>(AppResourceIds.ViewIds.pb_tag_topics)
                                .setVisible(false)

                            requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_follow)
                                .setVisible(true)
                            requireView().findViewById<Button>(AppResourceIds.ViewIds.tag_topics_btn_unfollow)
                                .setVisible(false)
                        }

                        // The dialog shows the throwable's message parsed as HTML, or
                        // txt_something_wrong when the message is null. throwable itself must be
                        // non-null for this status.
                        val dialogError = AlertDialogFragment.AlertDialogBuilder(
                            requireContext()
                        )
                        dialogError.setTitle(ResourceUtils.getString(R.string.txt_dialog_title))
                        if (networkState.throwable!!.message != null) dialogError.setMessage(
                            networkState.throwable!!.message!!.parseAsHtml()) else dialogError.setMessage(
                            ResourceUtils.getString(R.string.txt_something_wrong))
                        dialogError.setPositiveButton(
                            ResourceUtils.getString(R.string.common_ok)
                        )
                        val dialog = dialogError.build()
                        dialog.show(childFragmentManager, DIALOG_ERROR)
                    }

                    else -> {
                        // For -10 and -3, a message equal to txt_loadmore_try_again sets the
                        // screen name and shows a toast. A message equal to
                        // txt_first_loadmore_fail sets the name only. For example, -3 with the
                        // try-again text gives ga_something_wrong plus a toast. The comparisons
                        // use localized strings.
                        if (networkState.status == -10 && networkState.throwable!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
                            eventGaScreen = ResourceUtils.getString(R.string.ga_no_internet)
                            ToastHelper.show(
                                ResourceUtils.getString(R.string.txt_toast_no_internet)
                            )
                        } else if (networkState.status == -3 && networkState.throwable!!.message == ResourceUtils.getString(R.string.txt_loadmore_try_again)) {
                            eventGaScreen = ResourceUtils.getString(R.string.ga_something_wrong)
                            ToastHelper.show(
                                ResourceUtils.getString(R.string.txt_toast_something_wrong)
                            )
                        } else if (networkState.status == -10) {
                            if (networkState.throwable!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail))
                                eventGaScreen = ResourceUtils.getString(R.string.ga_no_internet)
                        } else if (networkState.status == -3) {
                            if (networkState.throwable!!.message == ResourceUtils.getString(R.string.txt_first_loadmore_fail))
                                eventGaScreen = ResourceUtils.getString(R.string.ga_something_wrong)
                        }

                        // Any other status returns to content mode: the containers and overlay are
                        // hidden, and the list and follow header are shown.
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_no_internet_container)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_something_wrong_container)
                            .setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.include_layout_full_loading_container)
                            .setVisible(false)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_empty_container)
                            .setVisible(false)

                        requireView().findViewById<RecyclerView>(AppResourceIds.ViewIds.tag_topics_rv_items)
                            .setVisible(true)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.layoutNetworkState)
                            .setVisible(false)
                        requireView().findViewById<FrameLayout>(AppResourceIds.ViewIds.header_follow_tag_Layout)
                            .setVisible(true)
                        requireView().findViewById<LinearLayout>(AppResourceIds.ViewIds.include_layout_wrong_content_container)
                            .setVisible(false)

                        // The adapter receives a fresh NetworkState. When a screen name was
                        // chosen, it is paired with the tag-forum page name so the adapter can
                        // report it.
                        if (eventGaScreen == null) {
                            listAdapter.setNetworkState(
                                NetworkState(
                                    networkState.status,
                                    networkState.throwable)
                            )
                        } else {
                            listAdapter.setNetworkState(
                                NetworkState(
                                    networkState.status,
                                    networkState.throwable,
                                    ResourceUtils.getString(R.string.ga_pageview_tag_forum),
                                    eventGaScreen)
                            )
                        }
                        // Content mode ends any spinner and allows swipe-to-refresh again.
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isRefreshing =
                            false
                        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.ViewIds.tag_topics_layout_refresher).isEnabled =
                            true
                    }
                }
            }

        })
    }

    /**
     * Turns the raw tag into display text by replacing underscores with spaces and then
     * URL-decoding as UTF-8. For example, "foo_bar%20baz" becomes "foo bar baz", and a "+" also
     * becomes a space.
     */
    private fun decodeName(): String {
        return try {
            // Replacing underscores first means an encoded "%5F" survives as a literal underscore.
            // For example, "a%5Fb" displays as "a_b".
            URLDecoder.decode(tagName.replace("_", " "), "UTF-8")
                ?: tagName.replace("_", " ")
        } catch (e: IllegalArgumentException) {
            // A malformed escape such as a trailing "%" makes URLDecoder throw
            // IllegalArgumentException. In that case the name is shown with only the underscores
            // replaced.
            tagName.replace("_", " ")
        }
    }

    /**
     * Forwards each vote result's rating and count to the interface stored by the latest
     * onRatingClick. A result that arrives before any click would hit the unassigned lateinit
     * field.
     */
    private fun initRatingCallBack() {
        viewModelNew.voteTagLiveData.observe(this, { resultVoteTagModel: ResultVoteTagModel ->
            val resultVoteTagDataModel = resultVoteTagModel.data
            if (resultVoteTagDataModel != null) {
                // Results whose data is null are dropped, and the rating widget keeps its previous
                // values.
                ratingChangeDataInterface.onRatingChangeData(
                    resultVoteTagDataModel.rating, resultVoteTagDataModel.count
                )
            }
        })
    }

    /**
     * Every event from this fragment uses the tag-forum page name as its category, with the
     * caller's action and label.
     */
    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance()
            .setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_tag_forum), action, label)
    }

    /**
     * Logs the score as the label (4.5f logs "4.5"), remembers the caller's callback and submits
     * the vote.
     */
    override fun onRatingClick(
        tagName: String,
        score: Float,
        type: String,
        ratingChangeDataInterface: RatingChangeDataInterface
    ) {
        onEventClick(ResourceUtils.getString(R.string.ga_action_rating_click), score.toString())
        // Each click replaces the stored callback. If submissions overlap, every result goes to
        // the most recent caller.
        this.ratingChangeDataInterface = ratingChangeDataInterface
        viewModelNew.submitRating(tagName, score, type)
    }

    /**
     * Clicking the empty-content button logs a full-screen create event and opens the new-topic
     * screen, the same action as the menu's add item.
     */
    override fun onNoContentButtonClick() {
        // for GA
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_create_new_topic_full))

        openNewTopicActivity()
    }

    /**
     * Stores the player and flags for rotation and back handling, and logs only play clicks.
     * Portrait clicks change nothing else.
     */
    override fun onYouTubePlayerClick(
        isPlay: Boolean,
        isFullScreen: Boolean,
        youTubePlayer: YouTubePlayer
    ) {
        this.youTubePlayer = youTubePlayer
        this.isPlay = isPlay
        this.isFullScreen = isFullScreen

        // for GA
        if (isPlay) onEventClick(ResourceUtils.getString(R.string.ga_action_video_click), ResourceUtils.getString(R.string.ga_label_play))

        // Playing in landscape goes straight to full screen and skips the pause check below.
        if (isPlay && activity.resources.configuration.orientation === Configuration.ORIENTATION_LANDSCAPE) {
            youTubePlayer.setFullscreen(true)
            return
        }
        // A stop in landscape while not full screen pauses the player explicitly.
        if (!isPlay && activity.resources.configuration.orientation === Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFullScreen) {
                youTubePlayer.pause()
            }
        }
    }

    /**
     * Leaves video full screen first if a player is stored. Otherwise it logs a bottom-back event
     * and closes the activity.
     */
    fun onBackPressed() {
        // Only exits full screen here. isFullScreen is not cleared, so it keeps its value until
        // the next player callback.
        if (isFullScreen) {
            if (youTubePlayer != null) {
                youTubePlayer?.setFullscreen(false)
                return
            }
        }

        // for GA
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back))

        // Finishes the host activity, not just this fragment.
        activity.finish()
    }

    companion object {
        /**
         * create TagForumFragment
         * @param tagName Tag name to load
         * @param referrer referrer to caller
         */
        fun newInstance(tagName: String, referrer: String): TagForumFragment {
            // Writes the same two extra keys that restoreArguments reads. An empty tagName here
            // leads restoreArguments to finish the host.
            val bundle = Bundle()
            val fragment = TagForumFragment()
            bundle.putString("com.jalnovan.android.intent.extra.tag_name", tagName)
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            fragment.arguments = bundle
            return fragment
        }
    }
}
