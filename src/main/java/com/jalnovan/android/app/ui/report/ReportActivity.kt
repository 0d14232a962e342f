/*
 * ReportActivity hosts a ReportFragment and passes the topic, comment and reply ids of the item
 * being reported into ReportViewModel. Callers open it through the companion startActivity, which
 * copies a topic id and a TopicMember's fields into intent extras. restoreArguments reads those
 * same extras back by key and hands all five to viewModel.setData. The two sides stay in step only
 * through the shared EXTRA_ constants.
 */
package com.jalnovan.android.app.ui.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.topic.model.TopicMember
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.extensions.transaction
import com.jalnovan.androidx.util.StatusBarUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportActivity : BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    /**
     * Resolved lazily by Koin on first access and scoped to this activity.
     */
    private val viewModel: ReportViewModel by viewModel()

    override fun initialize() {
        supportFragmentManager.transaction {
            // replace rather than add, so a container that already holds a fragment ends up with
            // just one ReportFragment.
            replace(R.id.report_fragment_container, ReportFragment.newInstance())
        }
    }

    override fun setupView() {
        // This toolbar id comes from the com.jalnovan.android.app R class, not the one the layout
        // and strings use.
        val toolbar = findViewById<Toolbar>(com.jalnovan.android.app.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setTitle(R.string.report_title)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override val layoutResId: Int
        get() = R.layout.activity_report

    /**
     * A key missing from the bundle gives null from getString, so setData can receive null ids,
     * for example when the TopicMember's replyId was null when the intent was built.
     */
    override fun restoreArguments(args: Bundle) {
        super.restoreArguments(args)
        viewModel.setData(
            topicId = args.getString(EXTRA_TOPIC_ID),
            commentId = args.getString(EXTRA_COMMENT_ID),
            commentNo = args.getString(EXTRA_COMMENT_NO),
            replyId = args.getString(EXTRA_REPLY_ID),
            replyNo = args.getString(EXTRA_REPLY_NO))
    }

    /**
     * Entering slides this screen in from the right, and exiting reverses that so it leaves to the
     * right.
     */
    override fun overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    companion object {
        /**
         * Keys written by startActivity and read by restoreArguments; renaming one on only one
         * side turns that value into null.
         */
        const val EXTRA_TOPIC_ID = "com.jalnovan.android.intent.extra.topic_id"
        const val EXTRA_COMMENT_ID = "com.jalnovan.android.intent.extra.comment_id"
        const val EXTRA_COMMENT_NO = "com.jalnovan.android.intent.extra.comment_no"
        const val EXTRA_REPLY_ID = "com.jalnovan.android.intent.extra.reply_id"
        const val EXTRA_REPLY_NO = "com.jalnovan.android.intent.extra.reply_no"

        @JvmStatic
        fun startActivity(activity: Activity, topicId: String, footerItem: TopicMember) {
            val startIntent = Intent(activity, ReportActivity::class.java)
            startIntent.putExtra(EXTRA_TOPIC_ID, topicId)
            startIntent.putExtra(EXTRA_COMMENT_ID, footerItem.commentId)
            startIntent.putExtra(EXTRA_COMMENT_NO, footerItem.commentNo)
            startIntent.putExtra(EXTRA_REPLY_ID, footerItem.replyId)
            startIntent.putExtra(EXTRA_REPLY_NO, footerItem.replyNo)
            activity.startActivity(startIntent)
        }
    }
}
