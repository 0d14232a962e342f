/*
 * Shows the report dialog screen. startActivity puts a ReportDialogActivityModel into the intent
 * extras, and initialize reads it back and adds a ReportDialogFragment to R.id.fragment_container.
 * Back presses and activity results go to that fragment, found by its tag.
 */
package com.jalnovan.android.app.new_code.ui.ban_and_report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.ui.ban_and_report.model.ReportDialogActivityModel
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class ReportDialogActivity(override val layoutResId: Int = R.layout.activity_report_dialog) : BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {
    companion object {
        const val EXTRA_REPORT_DIALOG_ACTIVITY_MODEL = "EXTRA_REPORT_DIALOG_ACTIVITY_MODEL"

        fun startActivity(mActivity: Context, reportDialogActivityModel: ReportDialogActivityModel) {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_REPORT_DIALOG_ACTIVITY_MODEL, reportDialogActivityModel)
            // No task flags are set here, so this activity opens on top of the caller's existing
            // task instead of replacing it.
            val intent = Intent(mActivity, ReportDialogActivity::class.java)
            intent.putExtras(bundle)
            mActivity.startActivity(intent)
        }
    }

    override fun initialize() {
        super.initialize()
        // This is null if the extra was not set, and the fragment receives it as is.
        val reportDialogActivityModel = intent.extras?.getParcelable<ReportDialogActivityModel>(EXTRA_REPORT_DIALOG_ACTIVITY_MODEL)
        supportFragmentManager.beginTransaction().run {
            // Registered under ReportDialogFragment.toString(), the tag that onBackPressed and
            // onActivityResult use to find this fragment again.
            add(R.id.fragment_container, ReportDialogFragment.newInstance(referrer, category, reportDialogActivityModel), ReportDialogFragment.toString())
            commit()
        }
    }

    /**
     * Without a super call, back does not finish the activity here, and any closing is left to the
     * fragment's onBackPressed.
     */
    override fun onBackPressed() {
        val frag = supportFragmentManager.findFragmentByTag(ReportDialogFragment.toString())
        if (frag is ReportDialogFragment) {
            frag.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, and then the result is forwarded to the fragment; it is dropped if no
        // fragment carries the tag.
        super.onActivityResult(requestCode, resultCode, data)
        val frag = supportFragmentManager.findFragmentByTag(ReportDialogFragment.toString())
        if (frag is ReportDialogFragment) {
            frag.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Entering and leaving both use the same fade_in and fade_out pair.
     */
    override fun overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun overridePendingTransitionExit() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
