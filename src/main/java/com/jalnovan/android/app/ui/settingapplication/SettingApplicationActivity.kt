/*
 * Shows the app settings as a list fed by SettingsViewModel. setupView wires the adapter and
 * observes the row list and the one-shot messages, and initialize asks the view model to build the
 * first rows. Each switch or button tap from the adapter goes straight back to the view model by
 * its id. The view model rebuilds the rows after a switch change, and the observer submits the new
 * list. Each message appears as a short toast.
 */
package com.jalnovan.android.app.ui.settingapplication

import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.settingapplication.adapter.AppSettingAdapter
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_setting_application.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The application settings: notification switches and the buttons that clear what the device
 * remembers. Opened from the menu tab.
 */
class SettingApplicationActivity : BaseActivity(StatusBarUtils.getStatusBarColor(ServerEnvironment.getEnvironment())),
    AppSettingAdapter.OnListItemListener {

    private val viewModel: SettingsViewModel by viewModel()

    override val layoutResId: Int = R.layout.activity_setting_application

    override fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setTitle(R.string.menu_title_setting_application)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun setupView() {
        val settingAdapter = AppSettingAdapter()
        // Holders copy the listener when they are made, so it is set before the first list.
        settingAdapter.setOnListItemListener(this)
        app_settings_rv_items.apply {
            adapter = settingAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // Each switch change arrives here as a freshly built list of rows.
        viewModel.settings.observe(this, Observer { settingAdapter.submitList(it) })
        // The message is a string resource id, and this makeText overload resolves it to text.
        viewModel.message.observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
    }

    override fun initialize() {
        // Rows are built here once at start; after that the view model rebuilds them itself on
        // each switch change.
        viewModel.load()
    }

    /**
     * The id is the switch's string resource, which the view model uses to tell the two switches
     * apart.
     */
    override fun onSwitchChange(id: Int, checked: Boolean) = viewModel.onSwitchChange(id, checked)

    override fun onItemClick(id: String) = viewModel.onItemClick(id)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
