/*
 * Shows the ban-account screen. startActivity packs a BanAccountActivityModel into the intent, and
 * initialize unpacks it and hosts a BanAccountFragment in R.id.fragment_container. Back presses
 * and activity results are then routed to that fragment, found by its tag.
 */
package com.jalnovan.android.app.new_code.ui.ban_and_report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.ui.ban_and_report.model.BanAccountActivityModel
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class BanAccountActivity(override val layoutResId: Int = R.layout.activity_container) : BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {
    companion object {
        const val EXTRA_BAN_ACCOUNT_ACTIVITY_MODEL = "EXTRA_BAN_ACCOUNT_ACTIVITY_MODEL"

        fun startActivity(context: Context, banAccountActivityModel: BanAccountActivityModel) {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_BAN_ACCOUNT_ACTIVITY_MODEL, banAccountActivityModel)
            val intent = Intent(context, BanAccountActivity::class.java)
            // Clearing the old task and starting a new one leaves this activity as the only one in
            // its task, so back cannot return to earlier screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun initialize() {
        super.initialize()
        // This is null when the extra is absent, and the null is passed on to the fragment
        // unchanged.
        val banAccountActivityModel = intent.extras?.getParcelable<BanAccountActivityModel>(EXTRA_BAN_ACCOUNT_ACTIVITY_MODEL)
        supportFragmentManager.beginTransaction().run {
            // The tag from BanAccountFragment.toString() is the same one that onBackPressed and
            // onActivityResult look up, so the three calls must stay in step.
            add(R.id.fragment_container, BanAccountFragment.newInstance(referrer, category, banAccountActivityModel), BanAccountFragment.toString())
            commit()
        }
    }

    /**
     * super is not called, so back does nothing beyond what the fragment does, and nothing at all
     * if no fragment with that tag is found.
     */
    override fun onBackPressed() {
        val frag = supportFragmentManager.findFragmentByTag(BanAccountFragment.toString())
        if (frag is BanAccountFragment) {
            frag.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val frag = supportFragmentManager.findFragmentByTag(BanAccountFragment.toString())
        if (frag is BanAccountFragment) {
            frag.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun overridePendingTransitionExit() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
