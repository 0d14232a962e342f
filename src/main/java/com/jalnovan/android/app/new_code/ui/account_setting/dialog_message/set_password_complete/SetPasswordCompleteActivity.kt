/*
 * Shows a password-set-complete message in one fragment, opened for a result by another
 * BaseActivity. The companion packs referrer, category and message into the launch extras.
 * initialize reads the message back and adds the fragment under a fixed tag, or finishes at once
 * if the extras or message are missing. Back presses and activity results then go to the fragment
 * found by that same tag.
 */
package com.jalnovan.android.app.new_code.ui.account_setting.dialog_message.set_password_complete

import android.content.Intent
import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class SetPasswordCompleteActivity(override val layoutResId: Int = R.layout.activity_container) :
	BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {
	companion object {
		const val EXTRA_SET_PASSWORD_COMPLETE_MESSAGE = "EXTRA_SET_PASSWORD_COMPLETE_MESSAGE"
		
		/**
		 * Any of the three strings may be null, but a null message makes the new activity finish
		 * without showing anything.
		 */
		fun startActivityForResult(mActivity: BaseActivity, referrer: String?, category: String?, message: String?, requestCode: Int) {
			val bundle = Bundle()
			bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
			bundle.putString("com.jalnovan.android.intent.extra.category", category)
			bundle.putString(EXTRA_SET_PASSWORD_COMPLETE_MESSAGE, message)
			val intent = Intent(mActivity, SetPasswordCompleteActivity::class.java)
			intent.putExtras(bundle)
			mActivity.startActivityForResult(intent, requestCode)
		}
	}
	
	override fun initialize() {
		super.initialize()
		intent.extras?.let { bundle ->
			bundle.getString(EXTRA_SET_PASSWORD_COMPLETE_MESSAGE)?.also { message ->
				supportFragmentManager.beginTransaction().add(R.id.fragment_container,
					SetPasswordCompleteFragment.newInstance(referrer, category, message),
					SetPasswordCompleteFragment.toString())
					.commit()
			} ?: kotlin.run {
				// can't show fragment
				finish()
			}
		} ?: kotlin.run {
			// can't show fragment
			finish()
		}
	}
	
	/**
	 * If no fragment is found under the tag, the back press is ignored.
	 */
	override fun onBackPressed() {
		// back is handled only by the fragment, never by the default behaviour
		supportFragmentManager.findFragmentByTag(SetPasswordCompleteFragment.toString())?.also { fragment ->
			when (fragment) {
				is SetPasswordCompleteFragment -> fragment.onBackPressed()
			}
		}
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		supportFragmentManager.findFragmentByTag(SetPasswordCompleteFragment.toString())?.also { fragment ->
			when (fragment) {
				is SetPasswordCompleteFragment -> {
					// Passes on results that reach the activity, because calls made through the
					// activity deliver their results here.
					fragment.onActivityResult(requestCode, resultCode, data)
				}
				else -> {
					// do nothing
				}
			}
		}
	}
}
