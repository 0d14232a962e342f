/*
 * Shows and edits a user's custom tag filter: a list of the user's customised tags, a list of
 * search results, a reset button, and a back flow that returns the final tag set to the host
 * activity. setupView first registers LiveData observers on CustomFilterTagViewModel and then
 * checks the login token; a successful check calls initData, which makes the first fetch. Flags
 * shared across callbacks steer the observers. isBackPressed makes a tag fetch end the screen with
 * a result, isCustomizeTags picks which label an update refreshes, and noInternetType picks how a
 * -10 network status is reported. Tag clicks either open a tag forum or send an update through the
 * view model.
 */
package com.jalnovan.android.app.new_code.ui.room.forum.custom_tag

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.R.id as ViewIds
import com.jalnovan.android.app.new_code.base.NewBaseFragment
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsDataModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_update_customize_tags.ResultUpdateCustomizeTagsModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.listener.custom_tag.UpdateCustomizeTagsInterface
import com.jalnovan.android.app.new_code.ui.login.LoginActivity
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter.CustomizeTagsAdapter
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter.SearchCustomizeTagsAdapter
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.view_model.CustomFilterTagViewModel
import com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity
import com.jalnovan.android.app.new_code.utils.DateTimeFormatUtils
import com.jalnovan.android.common.text.SimpleTextWatcher
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.observer.EventObserver
import com.jalnovan.androidx.util.ResourceUtils
import com.jalnovan.androidx.widget.ClearableEditText
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The host must be a CustomFilterTagActivity. mActivity is assigned only in that case, and it is
 * used for dialogs, analytics, login and returning the result.
 */
class CustomFilterTagFragment(override val layoutResId: Int = R.layout.fragment_custom_filter_tag) : NewBaseFragment(layoutResId), View.OnClickListener, AnalyticSingletonInterface {

    private val onClickListener: View.OnClickListener = this
    private val analyticsHelper: AnalyticsHelper by inject()
    private val viewModel: CustomFilterTagViewModel by viewModel()
    private val accountManager: AccountManager by inject()
    /**
     * Type passed to resetCustomizeTags when the user confirms the reset dialog.
     */
    private val GET_RESET_CUSTOMIZE_TAGS_TYPE = "reset"
    /**
     * Dialog type marker. When an alert carries it, the OK button reports
     * onCustomizeTagsChangeData(false) to the last clicked row instead of just dismissing.
     */
    private val DIALOG_MESSAGE_TYPE_UPDATE_CUSTOMIZE_TAGS = "DIALOG_MESSAGE_TYPE_UPDATE_CUSTOMIZE_TAGS"

    private var type: String? = null
    private var word: String? = null
    /**
     * Updated from viewModel.noInternetTypeData and read by the networkStateData observer to
     * choose its reaction to a -10 status.
     */
    private var noInternetType: String = NO_INTERNET_TYPE_NO
    private lateinit var referrer: String
    private var roomName: String? = null
    private lateinit var mActivity: CustomFilterTagActivity
    /**
     * Set by each item click just before updateCustomizeTags, so the update observer and update
     * alerts report back to the row that was clicked. Reading it before any click throws.
     */
    private lateinit var updateCustomizeTagsInterface: UpdateCustomizeTagsInterface

    /**
     * Cached from the last successful non-empty tag fetch; this list feeds countCustomizeTagsItem.
     */
    private var resultCustomizeTagsDataModel: ArrayList<ResultCustomizeTagsDataModel>? = null
    /**
     * The model from that same fetch, which onBackPressedCallBack returns to the caller.
     */
    private var resultCustomizeTagsModel: ResultCustomizeTagsModel? = null
    /**
     * True when the last update came from the customised list, false when it came from the search
     * list.
     */
    private var isCustomizeTags: Boolean = true
    /**
     * Set by the back and toolbar-close paths so that the next tag fetch finishes the activity
     * instead of refreshing the list. The warning dialog clears it.
     */
    private var isBackPressed: Boolean = false
    /**
     * Makes the screen-view analytics hit go out on the first onResume only.
     */
    private var isInitPageViewFirst: Boolean = true

    companion object {
        /**
         * Request code used for both login launches in initVerifyToken.
         */
        const val KEY_REQUEST_CODE_LOGIN = 999
        /**
         * Values expected from viewModel.noInternetTypeData; each one selects a branch in
         * initNoInternetType.
         */
        const val NO_INTERNET_TYPE_NO = "NO_INTERNET_TYPE_NO"
        const val NO_INTERNET_TYPE_ON_BACK_PRESSED = "NO_INTERNET_TYPE_ON_BACK_PRESSED"
        const val NO_INTERNET_TYPE_RESET_CUSTOMIZE_TAGS = "NO_INTERNET_TYPE_RESET_CUSTOMIZE_TAGS"
        const val NO_INTERNET_TYPE_UPDATE_CUSTOMIZE_TAGS = "NO_INTERNET_TYPE_UPDATE_CUSTOMIZE_TAGS"

        /**
         * Builds the fragment with its three string arguments, stored under the same keys that
         * restoreArguments reads back.
         */
        @JvmStatic
        fun newInstance(type: String, word: String, referrer: String): CustomFilterTagFragment {
            val args = Bundle()
            val customFilterTag = CustomFilterTagFragment()
            args.putString("com.jalnovan.android.intent.extra.custom_tag_type", type)
            args.putString("com.jalnovan.android.intent.extra.custom_tag_word", word)
            args.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            customFilterTag.arguments = args
            return customFilterTag
        }
    }

    /**
     * Any other host context leaves mActivity uninitialised.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CustomFilterTagActivity) {
            mActivity = context
        }
    }

    override val currentUrl: String
        get() {
            // Trims leading and trailing characters up to and including the space, so "  cat "
            // yields "/search?q=cat" and blank input yields "/search".
            val searchQuery = requireView().findViewById<ClearableEditText>(ViewIds.etSearchQuery).text.toString().trim { it <= ' ' }
            return if (!searchQuery.isEmpty()) "/search?q=$searchQuery" else "/search"
        }

    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        type = args.getString("com.jalnovan.android.intent.extra.custom_tag_type")
        word = args.getString("com.jalnovan.android.intent.extra.custom_tag_word")
        // When no referrer was passed, falls back to the default pageview referrer string.
        referrer = args.getString("com.jalnovan.android.intent.extra.referrer") ?: ResourceUtils.getString(R.string.default_pageview_referrer)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolbar)
        val activity = requireActivity()
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // Closing from the toolbar runs the same back flow as onBackPressed, only with a different
        // analytics label.
        toolbar.setNavigationOnClickListener {
            onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_close))

            isBackPressed = true
            setCustomizeTagsEvent(ResourceUtils.getString(R.string.custom_tag_progress_search), true)
            initData()
        }
    }

    override fun screeTracking() {
        // Screen tracking goes through the injected helper, separately from the one-time screen
        // view sent in onResume.
        analyticsHelper.trackScreen(this)
    }

    override fun setupView() {
        super.setupView()

        // roomName, which is sent with each search, becomes "room" when type is "room" and empty
        // otherwise.
        roomName = if (type == "room") type else ""

        // Observers are registered before initVerifyToken, because a successful token check calls
        // initData and its result must find customizeTagsData already observed.
        initSearchData()
        initNoInternetType()
        initResetCustomizeTags()
        initUpdateCustomizeTags()
        initCustomizeTags()
        initSearchCustomizeTags()
        initSearchTextListener()
        initVerifyToken()
        initNetworkState()

        // The fragment itself handles this click; onClick matches the reset button.
        requireView().findViewById<AppCompatTextView>(ViewIds.btnResetCustomizeTags).setOnClickListener(onClickListener)
    }

    override fun onResume() {
        super.onResume()
        // Example: type "room" and word "abc" log a screen view named with the pageview string
        // followed by "/room/abc".
        if (isInitPageViewFirst) {
            AnalyticSingleton.getInstance().setAnalyticScreenView(mActivity as BaseActivity, ResourceUtils.getString(R.string.ga_pageview_custom_tag) + "/" + type + "/" + word, javaClass.simpleName)
            isInitPageViewFirst = false
        }
    }

    private fun initSearchData() {
        viewModel.noInternetTypeData.observe(this, Observer {
            noInternetType = it
        })
    }

    /**
     * A -10 status shows the error's message in a way chosen by noInternetType. Any other status
     * shows the generic wrong-content text in the state panel.
     */
    private fun initNoInternetType() {
        viewModel.networkStateData.observe(this, Observer {
            it?.let {
                if (it.status == -10) {
                    when (noInternetType) {
                        NO_INTERNET_TYPE_UPDATE_CUSTOMIZE_TAGS -> {
                            // Marked as an update dialog, so pressing OK tells the clicked row
                            // that the change failed.
                            showAlertDialogMessage(it.error!!.message.toString(), DIALOG_MESSAGE_TYPE_UPDATE_CUSTOMIZE_TAGS)
                        }
                        NO_INTERNET_TYPE_RESET_CUSTOMIZE_TAGS -> {
                            // ยิง reset ไม่สำเร็จ ไม่ต้องแสดงอะไร แค่โชว์ message
                            showAlertDialogMessage(it.error!!.message.toString(), "")
                        }
                        NO_INTERNET_TYPE_ON_BACK_PRESSED -> {
                            // ถ้าปิด out แล้ว เน็ตหลุดให้ แสดง Error ปิด out เลย
                            setCustomizeTagsEvent(it.error!!.message.toString(), false)
                            showOnBackPressedWarningDialog(ResourceUtils.getString(R.string.custom_tag_on_backpressed_no_internet_warning))
                        }
                        else -> {
                            setCustomizeTagsEvent(it.error!!.message.toString(), false)
                        }
                    }
                } else {
                    // Non -10 failures never open a dialog, even during the back flow.
                    setCustomizeTagsEvent(ResourceUtils.getString(R.string.txt_wrong_content_title), false)
                }
            }
        })
    }

    /**
     * A successful reset reloads the customised list through initData. A failure or a null result
     * only shows an alert.
     */
    private fun initResetCustomizeTags() {
        viewModel.resetCustomizeTagsData.observe(this, Observer {
            it?.run {
                if (it.isSuccess) {
                    initData()
                } else {
                    showAlertDialogMessage(ResourceUtils.getString(R.string.txt_toast_something_wrong))
                }
            } ?: showAlertDialogMessage(ResourceUtils.getString(R.string.txt_toast_something_wrong))
        })
    }

    /**
     * After an update, the clicked row is told whether it succeeded. On success the reset button
     * appears only if the response lists at least one new or updated tag. The count label is
     * refreshed only for clicks from the customised list, because in search mode tvCountItem holds
     * the search count.
     */
    private fun initUpdateCustomizeTags() {
        viewModel.updateCustomizeTagsData.observe(this, Observer {
            it?.run {
                if (it.isSuccess) {
                    updateCustomizeTagsInterface.onCustomizeTagsChangeData(true)
                    if (isCustomizeTags) {
                        setTextCustomizeTags(countUpdateCustomizeTagsItem(it))
                        setVisibilityBtnReset(countUpdateCustomizeTagsItem(it))
                    } else {
                        setVisibilityBtnReset(countUpdateCustomizeTagsItem(it))
                    }
                } else {
                    updateCustomizeTagsInterface.onCustomizeTagsChangeData(false)
                    showAlertDialogMessage(ResourceUtils.getString(R.string.txt_toast_something_wrong), DIALOG_MESSAGE_TYPE_UPDATE_CUSTOMIZE_TAGS)
                }
            } ?: run {
                updateCustomizeTagsInterface.onCustomizeTagsChangeData(false)
                showAlertDialogMessage(ResourceUtils.getString(R.string.txt_toast_something_wrong), DIALOG_MESSAGE_TYPE_UPDATE_CUSTOMIZE_TAGS)
            }
        })
    }

    private fun initCustomizeTags() {
        val adapter = CustomizeTagsAdapter()
        // Plain clicks open the tag's forum. Clicks that carry a type send an update stamped with
        // the current time in seconds.
        adapter.setOnItemClickListener(object : CustomizeTagsAdapter.OnItemClickListener {
            override fun onItemClick(tagName: String, position: Int) {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_tag)+""+position)
                openTagTopicListActivity(tagName)
            }

            override fun onItemClick(tagName: String, type: String, updateCustomizeTagsInterface: UpdateCustomizeTagsInterface, position: Int) {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), type+"_"+position)
                this@CustomFilterTagFragment.isCustomizeTags = true
                this@CustomFilterTagFragment.updateCustomizeTagsInterface = updateCustomizeTagsInterface
                viewModel.updateCustomizeTags(type, tagName, DateTimeFormatUtils.getTimeSeconds())
            }
        })

        requireView().findViewById<RecyclerView>(ViewIds.rvCustomizeTags).adapter = adapter
        // Drives both normal display and the back flow. With isBackPressed set, a non-empty
        // successful result finishes the activity with that result instead of showing the list.
        viewModel.customizeTagsData.observe(this, Observer {
            if (it != null) {
                if (it.isSuccess) {
                    if (!it.data.isNullOrEmpty()) {
                        resultCustomizeTagsDataModel = it.data as ArrayList<ResultCustomizeTagsDataModel>?
                        resultCustomizeTagsModel = it
                        if (!isBackPressed) {
                            // Count and reset visibility both come from countCustomizeTagsItem,
                            // which relies on the list cached just above.
                            setTextCustomizeTags(countCustomizeTagsItem())
                            setVisibilityBtnReset(countCustomizeTagsItem())
                            adapter.setItems(it.data)
                            // Passing true switches the screen to the customised list through the
                            // loadingData observer.
                            viewModel.setLoadingState(true)
                        } else {
                            onBackPressedCallBack()
                        }
                    } else {
                        // On back press, an empty but non-null list still leaves through
                        // onBackPressedCallBackCanceled. A null list is treated as a failure and
                        // asks the user to dismiss or retry.
                        if (isBackPressed) {
                            if (it.data == null) {
                                showOnBackPressedWarningDialog(ResourceUtils.getString(R.string.custom_tag_on_backpressed_error_warning))
                            } else {
                                onBackPressedCallBackCanceled(mActivity)
                            }
                        } else {
                            setTextCustomizeTags(0)
                            setCustomizeTagsEvent(ResourceUtils.getString(R.string.txt_wrong_content_title), false)
                        }
                    }
                } else {
                    // A failed fetch shows the error text. During the back flow it also asks
                    // whether to dismiss or retry.
                    setTextCustomizeTags(0)
                    setCustomizeTagsEvent(ResourceUtils.getString(R.string.txt_wrong_content_title), false)
                    if (isBackPressed) {
                        showOnBackPressedWarningDialog(ResourceUtils.getString(R.string.custom_tag_on_backpressed_error_warning))
                    }
                }
            } else {
                // A null result gets the same handling as a failed fetch.
                setTextCustomizeTags(0)
                setCustomizeTagsEvent(ResourceUtils.getString(R.string.txt_wrong_content_title), false)
                if (isBackPressed) {
                    showOnBackPressedWarningDialog(ResourceUtils.getString(R.string.custom_tag_on_backpressed_error_warning))
                }
            }
        })
    }

    private fun initSearchCustomizeTags() {
        val adapter = SearchCustomizeTagsAdapter()
        adapter.setOnItemClickListener(object : SearchCustomizeTagsAdapter.OnItemClickListener {
            override fun onItemClick(tagName: String, position: Int) {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_tag)+""+position)
                openTagTopicListActivity(tagName)
            }

            override fun onItemClick(tagName: String, type: String, updateCustomizeTagsInterface: UpdateCustomizeTagsInterface, position: Int) {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), type+"_"+position)
                this@CustomFilterTagFragment.isCustomizeTags = false
                this@CustomFilterTagFragment.updateCustomizeTagsInterface = updateCustomizeTagsInterface
                viewModel.updateCustomizeTags(type, tagName, DateTimeFormatUtils.getTimeSeconds())
            }
        })

        requireView().findViewById<RecyclerView>(ViewIds.rvSearchCustomizeTags).adapter = adapter
        // Fills the search list. An empty or null result shows the wrong-content text and sets the
        // count to zero.
        viewModel.searchCustomizeTagsData.observe(this, Observer {
            if (it != null) {
                if (!it.data.isNullOrEmpty()) {
                    setTextSearchCustomizeTags(it.data.size)
                    adapter.setItems(it.data)
                    // Passing false switches the screen to the search list.
                    viewModel.setLoadingState(false)
                } else {
                    setTextSearchCustomizeTags(0)
                    setCustomizeTagsEvent(ResourceUtils.getString(R.string.txt_wrong_content_title), false)
                }
            } else {
                setTextSearchCustomizeTags(0)
                setCustomizeTagsEvent(ResourceUtils.getString(R.string.txt_wrong_content_title), false)
            }
        })
    }

    private fun initSearchTextListener() {
        requireView().findViewById<ClearableEditText>(ViewIds.etSearchQuery).addTextChangedListener(object : SimpleTextWatcher() {
            // Number of characters removed by the latest edit, recorded in onTextChanged, which
            // runs before afterTextChanged.
            private var lastBefore: Int = 0
            private var runnable: Runnable? = null
            private val handler = Handler(Looper.getMainLooper())

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                lastBefore = before
            }

            override fun afterTextChanged(s: Editable) {
                // Cancels any search still waiting, so only the last edit within a second is sent.
                // Typing "ab" and then "abc" quickly searches once, for "abc".
                runnable?.let { handler.removeCallbacks(it) }
                // A query needs at least two characters; shorter text never triggers a search.
                if (requireView().findViewById<ClearableEditText>(ViewIds.etSearchQuery).text!!.length >= 2) {
                    setTextSearchCustomizeTags(0)
                    setCustomizeTagsEvent(ResourceUtils.getString(R.string.custom_tag_progress_search), true)
                    runnable = Runnable {
                        onEventClick(ResourceUtils.getString(R.string.ga_action_search), s.toString())
                        viewModel.searchCustomizeTags(roomName, s.toString())
                    }
                    handler.postDelayed(runnable!!, 1000) //1 second delay
                } else {
                    // Dropping below two characters by deleting reloads the customised list.
                    // Typing a single character into an empty box does nothing.
                    if (lastBefore >= 1) {
                        initData()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })
    }

    /**
     * Fetches the customised tags for the stored word and type and passes isBackPressed along.
     * Without both arguments it shows the wrong-content text and makes no request.
     */
    fun initData() {
        if (!word.isNullOrEmpty() && !type.isNullOrEmpty()) {
            viewModel.fetchCustomizeTags(word!!, type!!, isBackPressed)
        } else {
            setCustomizeTagsEvent(ResourceUtils.getString(R.string.txt_wrong_content_title), false)
        }
    }

    /**
     * Only a logged-in user whose token verifies reaches initData. A failed check clears the
     * account first; in both other cases LoginActivity is started for a result with
     * KEY_REQUEST_CODE_LOGIN.
     */
    private fun initVerifyToken() {
        if (accountManager.isLoggedIn()) {
            viewModel.fetchVerifyToken()
            viewModel.verifyTokenData.observe(this, Observer {
                if (it.isSuccess) {
                    initData()
                } else {
                    accountManager.clearAccount()
                    mActivity.startActivityForResult(Intent(mActivity, LoginActivity::class.java), KEY_REQUEST_CODE_LOGIN)
                }
            })
        } else {
            mActivity.startActivityForResult(Intent(mActivity, LoginActivity::class.java), KEY_REQUEST_CODE_LOGIN)
        }
    }

    private fun initNetworkState() {
        // Each loading event hides the state panel and shows exactly one list: true shows the
        // customised list, false shows the search list.
        viewModel.loadingData.observe(this, EventObserver {
            requireView().findViewById<FrameLayout>(ViewIds.layoutNetworkState).visibility = View.GONE

            requireView().findViewById<AppCompatTextView>(ViewIds.tvCountItem).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.rvCustomizeTags).visibility = if (it) View.VISIBLE else View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.rvSearchCustomizeTags).visibility = if (!it) View.VISIBLE else View.GONE
        })
    }

    /**
     * Hides both lists and shows the state panel. With statusLoading it shows the progress bar and
     * keeps the count label; otherwise it shows the message in place of the count.
     */
    private fun setCustomizeTagsEvent(message: String, statusLoading: Boolean = false) {
        requireView().findViewById<RecyclerView>(ViewIds.rvCustomizeTags).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.rvSearchCustomizeTags).visibility = View.GONE
        requireView().findViewById<FrameLayout>(ViewIds.layoutNetworkState).visibility = View.VISIBLE
        if (!statusLoading) {
            requireView().findViewById<View>(ViewIds.pgLoading).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tvEmpty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvEmpty).text = message
            requireView().findViewById<AppCompatTextView>(ViewIds.tvCountItem).visibility = View.GONE
        } else {
            requireView().findViewById<View>(ViewIds.pgLoading).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvEmpty).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(ViewIds.tvCountItem).visibility = View.VISIBLE
        }
    }

    private fun showResetCustomizeTagsWarningDialog() {
        val builder = AlertDialog.Builder(mActivity as Context, R.style.AlertDialog_Red)
        builder.setTitle(R.string.common_notice)
        builder.setMessage(R.string.custom_tag_reset_warning)
        // Confirming sends the reset; the resetCustomizeTagsData observer then reloads the list or
        // shows an alert.
        builder.setPositiveButton(R.string.common_confirm) { _, _ -> viewModel.resetCustomizeTags(GET_RESET_CUSTOMIZE_TAGS_TYPE) }
        builder.setNegativeButton(R.string.common_dismiss) { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    private fun showAlertDialogMessage(message: String, type: String = "") {
        val builder = AlertDialog.Builder(mActivity as Context)
        builder.setTitle(R.string.common_notice)
        builder.setMessage(message)
        // For the update type, OK only reports the failure to the clicked row. AlertDialog buttons
        // close the dialog in either case.
        builder.setPositiveButton(R.string.common_ok) { dialog: DialogInterface, _: Int -> if (type == DIALOG_MESSAGE_TYPE_UPDATE_CUSTOMIZE_TAGS) updateCustomizeTagsInterface.onCustomizeTagsChangeData(false) else dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    private fun showOnBackPressedWarningDialog(message: String) {
        // Cleared first so that a later fetch, for example a list reload after deleting search
        // text, does not finish the activity. Try again sets it again through onBackPressed.
        isBackPressed = false
        val builder = AlertDialog.Builder(mActivity as Context, R.style.AlertDialog_Red)
        builder.setTitle(R.string.common_notice)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.common_dismiss){ _, _ -> onBackPressedCallBackCanceled(mActivity) }
        builder.setNegativeButton(R.string.common_try_again){ _, _ -> onBackPressed() }
        val dialog = builder.create()
        dialog.show()
    }

    private fun openTagTopicListActivity(tagName: String) {
        TagForumActivity.startActivity(requireContext(), tagName)
    }

    /**
     * Adds the sizes of newTags and updatedTags, counting each only when non-empty. For example, 2
     * new and 3 updated give 5, and null data gives 0.
     */
    private fun countUpdateCustomizeTagsItem(resultUpdateCustomizeTagsModel: ResultUpdateCustomizeTagsModel): Int {
        var items = 0
        resultUpdateCustomizeTagsModel.data?.run {
            if (!newTags.isNullOrEmpty()) {
                items += newTags.size
                if (!updatedTags.isNullOrEmpty()) {
                    items += updatedTags.size
                }
            } else {
                if (!updatedTags.isNullOrEmpty()) {
                    items += updatedTags.size
                }
            }
        }
        return items
    }

    /**
     * Counts tags whose customType is "hide" or "highlight"; for example, types hide, highlight
     * and any other give 2. It needs resultCustomizeTagsDataModel set, which the tag observer does
     * before each call.
     */
    private fun countCustomizeTagsItem(): Int {
        var resetOrHighlightedItem = 0
        for (customizeTagsDataModel in resultCustomizeTagsDataModel!!) {
            if (customizeTagsDataModel.customType == "hide"
                    || customizeTagsDataModel.customType == "highlight") {
                resetOrHighlightedItem++
            }
        }
        return resetOrHighlightedItem
    }

    /**
     * For a count of 3 the label reads the list title, then " ( 3 ", then the items word and ")".
     */
    private fun setTextCustomizeTags(count: Int = 0) {
        requireView().findViewById<AppCompatTextView>(ViewIds.tvCountItem).text = ResourceUtils.getString(R.string.custom_tag_title_list_custom) + " ( " + count + " " + ResourceUtils.getString(R.string.custom_tag_txt_items) + ")"
    }

    private fun setTextSearchCustomizeTags(count: Int = 0) {
        requireView().findViewById<AppCompatTextView>(ViewIds.tvCountItem).text = ResourceUtils.getString(R.string.custom_tag_title_list_search) + " ( " + count + " " + ResourceUtils.getString(R.string.custom_tag_txt_items) + ")"
    }

    /**
     * The reset button shows only when at least one tag is counted.
     */
    private fun setVisibilityBtnReset(count: Int = 0) {
        if (count == 0) {
            requireView().findViewById<AppCompatTextView>(ViewIds.btnResetCustomizeTags).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.btnResetCustomizeTags).visibility = View.VISIBLE
        }
    }

    /**
     * Puts the last fetched model as a Parcelable under "KEY_RETURN_CUSTOM_FILTER", sets RESULT_OK
     * and finishes the activity. The tag observer calls it only after a successful non-empty fetch
     * during the back flow.
     */
    private fun onBackPressedCallBack() {
        val intent = Intent()
        intent.putExtra("KEY_RETURN_CUSTOM_FILTER", resultCustomizeTagsModel as Parcelable?)

        mActivity.run {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Every event is sent under the custom tag pageview category, with the given action and label.
     */
    override fun onEventClick(action: String, label: String) {
        AnalyticSingleton.getInstance().setAnalyticEvent(ResourceUtils.getString(R.string.ga_pageview_custom_tag), action, label)
    }

    /**
     * Only the reset button is registered with this listener, and it asks for confirmation before
     * resetting.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<AppCompatTextView>(ViewIds.btnResetCustomizeTags) -> {
                onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_reset))
                showResetCustomizeTagsWarningDialog()
            }
        }
    }

    /**
     * Does not leave at once. It shows loading and refetches the tags with isBackPressed set, so
     * the result returned is the latest one; the tag observer then finishes the activity or shows
     * the warning dialog.
     */
    fun onBackPressed() {
        onEventClick(ResourceUtils.getString(R.string.ga_action_click), ResourceUtils.getString(R.string.ga_label_bottom_back))
        isBackPressed = true
        setCustomizeTagsEvent(ResourceUtils.getString(R.string.custom_tag_progress_search), true)
        initData()
    }

    override val currentTitle: String
        get() = "Jalnovan Search Engine - Jalnovan"
}
