/*
 * Shows a web page inside a toolbar screen that the user can close from its menu. The page address
 * is held in closeUrl, which is filled from the launch arguments or from saved state, and
 * initialize loads whatever closeUrl holds at that moment. On save, both the web view's own state
 * and the address are written to the bundle, so a recreated screen can get both back.
 */
package com.jalnovan.android.app.new_code.ui.maintenance

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_maintenance.*

class MaintenanceActivity: BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    companion object {
        const val EXTRA_IS_CLOSE_URL = "EXTRA_IS_CLOSE_URL"
    }

    // Stays empty until restoreArguments or restoreInstanceState sets it. The same key is used for
    // the launch extra and for the saved-state entry.
    private var closeUrl: String = ""

    override val layoutResId: Int
        get() = R.layout.activity_maintenance

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the close item is handled here. Every other item falls through to the superclass.
        when (item.getItemId()) {
            R.id.menu_action_close -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initialize() {
        web_view.loadUrl(closeUrl)
    }

    override fun saveInstanceState(outState: Bundle) {
        // Keeps the web view's history and page state, so it is restored together with the
        // address.
        web_view.saveState(outState)
        outState.putString(EXTRA_IS_CLOSE_URL, closeUrl)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        web_view.restoreState(savedInstanceState)
        // Falls back to an empty string when the saved bundle has no address under this key.
        closeUrl = savedInstanceState.getString(EXTRA_IS_CLOSE_URL, "")
    }

    override fun restoreArguments(args: Bundle) {
        closeUrl = args.getString(EXTRA_IS_CLOSE_URL, "")
    }

    override fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.maintenance_title_toolbar)
    }

    override fun setupView() {
        web_view.setBackgroundColor(Color.TRANSPARENT);
    }

    override fun overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun overridePendingTransitionExit() {
        // Passing 0 for both animations turns off the exit transition, while the enter transition
        // fades.
        overridePendingTransition(0, 0)
    }
}
