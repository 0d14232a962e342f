/*
 * Hosts DemoRealtimeFragment in an activity. initialize adds the fragment under a string tag, and
 * onActivityResult looks it up by that same tag to pass results on.
 */
package com.jalnovan.android.app.template.ui.real_time

import android.content.Intent
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils

class DemoRealtimeActivity(
    override val layoutResId: Int = R.layout.activity_room_topic_list
) : BaseActivity(
    StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())
) {

    companion object {}

    override fun initialize() {
        // The tag is the string form of DemoRealtimeFragment's companion object, and it must match
        // the lookup below.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, DemoRealtimeFragment.newInstance(), "$DemoRealtimeFragment")
            .commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // If no fragment has this tag, the result is null, the type check fails and nothing is
        // forwarded.
        val result = supportFragmentManager.findFragmentByTag("$DemoRealtimeFragment")
        if (result is DemoRealtimeFragment) {
            result.onActivityResult(requestCode, resultCode, data)
        }
    }
}
