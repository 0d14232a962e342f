/*
 * Shows one terms page, picked by an integer term type, as HTML in a WebView. The stored type is
 * set from the launch arguments or from saved state. initialize passes it to TermsViewModel.load,
 * and setupView writes the HTML into the WebView whenever the view model's resource reports
 * success. currentUrl and currentTitle read the type straight from the launching intent, while the
 * toolbar title and the load use the stored field. Saved state keeps both the WebView state and
 * the type.
 */
package com.jalnovan.android.app.ui.terms

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.manager.analytic.AnalyticsHelper
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TermsActivity : BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())) {

    /**
     * Stays 0 until restoreArguments or restoreInstanceState sets it, so a load before either runs
     * gets type 0, which maps to defamation.
     */
    private var type: Int = 0

    private val analyticsHelper: AnalyticsHelper by inject()
    private val viewModel: TermsViewModel by viewModel()

    // Term type 2 is the terms of service, 3 the privacy policy, anything else the defamation guidance.
    override val currentUrl: String
        get() {
            // A missing extra defaults to 0, which takes the defamation path, the same as any
            // unknown value.
            return when (intent.getIntExtra(EXTRA_TERM_TYPE, 0)) {
                0 -> {
                    "/about/defamation"
                }
                2 -> "/about/tos"

                3 -> {
                    "about/privacy"
                }
                else -> "/about/defamation"
            }
        }

    override val currentTitle: String
        get() {
            // Same cases as currentUrl, so each type's title matches its path.
            return when (intent.getIntExtra(EXTRA_TERM_TYPE, 0)) {
                0 -> {
                    "Jalnovan - คำแนะนำเกี่ยวกับการโพสแสดงความคิดเห็นที่เข้าข่ายเป็นการหมิ่นประมาท"
                }
                2 -> "Jalnovan - กฎ กติกา มรรยาท"

                3 -> {
                    "Jalnovan - นโยบายเกี่ยวกับข้อมูลส่วนบุคคล"
                }
                else -> "Jalnovan - คำแนะนำเกี่ยวกับการโพสแสดงความคิดเห็นที่เข้าข่ายเป็นการหมิ่นประมาท"
            }
        }

    override val layoutResId: Int
        get() {
            return R.layout.activity_terms
        }

    override fun restoreArguments(args: Bundle) {
        // Bundle.getInt returns 0 when the key is absent, so arguments without a type show
        // defamation.
        type = args.getInt(EXTRA_TERM_TYPE)
    }

    override fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.let {
            // Uses the stored field rather than the intent, so after a state restore the title
            // follows the saved type.
            it.setTitle(when (type) {
                0 -> R.string.terms_title_defamation
                2 -> R.string.terms_title_tos
                3 -> R.string.terms_title_privacy
                else -> R.string.terms_title_defamation
            })

        }
    }

    override fun setupView() {

        // Color int 0 is fully transparent, so the layout behind shows through the page.
        findViewById<WebView>(R.id.web_view).setBackgroundColor(0)

        // Loading and error states leave the WebView as it is, and a success with null data is
        // ignored too.
        viewModel.resource.observe(this, Observer {
            when {
                it.isSuccess -> {
                    val data = it.data
                    if (data != null)
                        findViewById<WebView>(R.id.web_view).apply {
                            // With a null base URL, relative links in the HTML have nothing to
                            // resolve against.
                            loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "utf-8", null)
                        }

                }
            }
        })

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close action ends the screen and runs no other step.
        if (item.itemId == R.id.menu_action_close) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun initialize() {
        // Starts the fetch for the current type, then records the screen open.
        viewModel.load(type)
        analyticsHelper.trackOpenScreenWithClass(this)
    }

    override fun saveInstanceState(outState: Bundle) {
        // The WebView's own state and the type go into the same bundle under separate keys.
        findViewById<WebView>(R.id.web_view).saveState(outState)
        outState.putInt(KEY_TERM_TYPE, type)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        findViewById<WebView>(R.id.web_view).restoreState(savedInstanceState)
        // Overwrites any type set earlier from the launch arguments.
        type = savedInstanceState.getInt(KEY_TERM_TYPE)
    }

    override fun overridePendingTransitionEnter() {

        overridePendingTransition(R.anim.push_in, R.anim.standing)
    }

    override fun overridePendingTransitionExit() {
        overridePendingTransition(R.anim.standing, R.anim.push_out)
    }

    companion object {
        const val EXTRA_TERM_TYPE = "com.jalnovan.android.extras.TERM_TYPE"
        private const val KEY_TERM_TYPE = "term_type"
    }

}
