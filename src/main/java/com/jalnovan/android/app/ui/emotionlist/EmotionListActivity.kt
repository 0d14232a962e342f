/*
 * Shows the people who reacted to a topic, comment or reply, with one tab per emotion. The ids
 * arrive as intent extras, the presenter is created from injected repositories, and loading always
 * asks for the "all" filter. Results come back through show, which builds one pager page per
 * emotion group, plus a combined page when there is more than one group, and links the tab strip
 * and pager in both directions. The loading, error and retry views switch visibility among
 * themselves. A missing topic id closes the activity instead of loading.
 */
package com.jalnovan.android.app.ui.emotionlist

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.ui.base.JalnovanMvpActivity
import com.jalnovan.android.app.ui.emotionlist.adapter.EmotionPageAdapter
import com.jalnovan.android.app.ui.emotionlist.view.EmotionListFragment
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.data.model.shared.EmotionType
import com.jalnovan.android.data.model.shared.MemberEmotionData
import com.jalnovan.android.domain.repository.EmotionListRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.repository.ApiRepository
import org.koin.android.ext.android.inject

class EmotionListActivity : JalnovanMvpActivity<EmotionListContract.Presenter>(), EmotionListContract.View {


    private lateinit var pageAdapter: EmotionPageAdapter

    /**
     * Koin's inject() is lazy, so these are resolved when injectDependencies first reads them.
     */
    private val resourceRepository: ApiRepository by inject()

    private val emotionListRepository: EmotionListRepository by inject()

    private val thread: RxThread by inject()

    private val accountManager: AccountManager by inject()

    private var topicId: String? = null

    private var commentId: String? = null

    private var commentNo: String? = null

    private var replyId: String? = null

    private var replyNo: String? = null

    override fun injectDependencies() {
        EmotionListPresenter.createPresenter(this, resourceRepository, emotionListRepository, thread, accountManager)
    }

    override fun readExtras(extras: Bundle?) {
        // Each id is null if the bundle or key is absent; only topicId is required later.
        topicId = extras?.getString(EXTRA_TOPIC_ID)
        commentId = extras?.getString(EXTRA_COMMENT_ID)
        commentNo = extras?.getString(EXTRA_COMMENT_NO)
        replyId = extras?.getString(EXTRA_REPLY_ID)
        replyNo = extras?.getString(EXTRA_REPLY_NO)
    }

    override fun saveState(outState: Bundle?) {

    }

    override fun restoreState(savedInstanceState: Bundle?) {

    }

    override fun initStateFromBundle(savedInstanceState: Bundle?) {
        // Enter animation; finish plays the mirrored pair so the screen slides back out.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun setupViews() {
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setTitle(R.string.emotion_list_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Retry reruns the same load; the button is shown by showErrorMessage and hidden again by
        // showLoading and hideLoading.
        findViewById<TextView>(ViewIds.tv_try_again).setOnClickListener {
            initData()
        }
    }

    override fun restoreData() {
        // Same logic as initData. Without a topic id, finishAffinity closes this activity and
        // those below it in the task rather than loading nothing.
        topicId?.let {
            presenter.load(it, commentId, commentNo, replyId, replyNo, "all")
        } ?: ActivityCompat.finishAffinity(this)
    }

    override fun finish() {
        super.finish()
        // Set after super.finish so this exit animation replaces the default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun initData() {
        topicId?.let {
            presenter.load(it, commentId, commentNo, replyId, replyNo, "all")
        } ?: ActivityCompat.finishAffinity(this)
    }

    /**
     * emoSizeList holds the combined count at index 0 and the counts for LIKE through SURPRISED at
     * indexes 1 to 6, used as tab titles.
     */
    override fun show(member: List<MemberEmotionData>, groupByEmotionList: Map<EmotionType?, List<MemberEmotionData>>, emoSizeList: List<String>) {
            var emotionSize : String? = null
            val emotionTypeList = arrayListOf<EmotionType?>()
            // A new adapter is built on each call, so a retried load replaces the earlier pages.
            pageAdapter = EmotionPageAdapter(supportFragmentManager)
            // The null entry marks the combined page, keeping emotionTypeList in the same order as
            // the adapter's pages. For groups LIKE and LOVE, the pages are all, LIKE, LOVE and the
            // types are null, LIKE, LOVE.
            if (groupByEmotionList.size > 1) {
                pageAdapter.addFragment(EmotionListFragment.newInstance(member), getString(R.string.emotion_all, emoSizeList[0]))
                emotionTypeList.add(null)
            }

            for (entry in groupByEmotionList.entries) {
                when (entry.key) {
                    EmotionType.LIKE -> emotionSize =  emoSizeList[1]
                    EmotionType.LAUGH -> emotionSize =  emoSizeList[2]
                    EmotionType.LOVE -> emotionSize =  emoSizeList[3]
                    EmotionType.IMPRESS -> emotionSize =  emoSizeList[4]
                    EmotionType.SCARY -> emotionSize =  emoSizeList[5]
                    EmotionType.SURPRISED -> emotionSize =  emoSizeList[6]
                    else -> {}
                }
                emotionTypeList.add(entry.key)
                pageAdapter.addFragment(EmotionListFragment.newInstance(entry.value), "$emotionSize")
            }
            // Besides setupWithViewPager, listeners are added so that swipes move the selected tab
            // and tab taps move the pager.
            findViewById<EmotionTabLayout>(ViewIds.emotion_tab).setupWithViewPager(findViewById(ViewIds.emotion_pager))
            findViewById<ViewPager>(ViewIds.emotion_pager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<EmotionTabLayout>(ViewIds.emotion_tab)))
            findViewById<EmotionTabLayout>(ViewIds.emotion_tab).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(findViewById<ViewPager>(ViewIds.emotion_pager)))
            findViewById<ViewPager>(ViewIds.emotion_pager).adapter = pageAdapter
            // Runs after the adapter is attached, so the custom tab views can pair each page title
            // with its emotion type by index.
            findViewById<EmotionTabLayout>(ViewIds.emotion_tab).setupCustomView(pageAdapter, emotionTypeList)
    }

    override fun showErrorMessage() {
        // Only the retry link is shown here; the progress bar is left as it is.
        findViewById<TextView>(ViewIds.tv_try_again).visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int = R.layout.activity_emotion_list

    override fun showLoading() {
        findViewById<ProgressBar>(ViewIds.progress_bar_loading).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tv_try_again).visibility = View.GONE
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(ViewIds.progress_bar_loading).visibility = View.GONE
        findViewById<TextView>(ViewIds.tv_try_again).visibility = View.GONE
    }

    companion object {
        /**
         * Keys under which callers put the ids into the launching intent; readExtras reads them
         * back.
         */
        const val EXTRA_TOPIC_ID = "extra_topic_id"
        const val EXTRA_COMMENT_ID = "extra_comment_id"
        const val EXTRA_COMMENT_NO = "extra_comment_no"
        const val EXTRA_REPLY_ID = "extra_reply_id"
        const val EXTRA_REPLY_NO = "extra_reply_no"
    }
}
