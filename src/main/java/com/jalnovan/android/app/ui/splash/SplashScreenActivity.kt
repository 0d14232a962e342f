package com.jalnovan.android.app.ui.splash

import android.content.Intent
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.ui.maintenance.MaintenanceActivity
import com.jalnovan.android.app.new_code.ui.splash_screen.view_model.SplashScreenViewModel
import com.jalnovan.android.app.new_code.utils.RemoteConfigUtils
import com.jalnovan.android.app.new_code.utils.RemoteConfigUtilsInterface
import com.jalnovan.android.app.ui.main.MainTabActivity
import com.jalnovan.android.app.ui.walkthrough.WalkThroughActivity
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.androidx.base.BaseMvpActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope

/**
 * The launcher. It asks the remote config whether the Android app is closed (then the maintenance
 * page with the close URL is shown), else loads the app config (server, else the built-in one),
 * makes it the config in effect and opens the walk-through on the first launch, else the main tabs.
 */
class SplashScreenActivity :
    BaseMvpActivity<SplashScreenContractor.View, SplashScreenContractor.Presenter>(
        ServerEnvironment.getEnvironment()
    ),
    SplashScreenContractor.View,
    RemoteConfigUtilsInterface {

    private val prefs by inject<AppPreferences>()

    private val splashScreenViewModel by viewModel<SplashScreenViewModel>()

    /**
     * The scope presenterModule keys to this activity; closed with the activity.
     */
    private var scope: Scope? = null

    override val layoutResId: Int
        get() = R.layout.activity_splash_screen

    override fun createPresenter(): SplashScreenContractor.Presenter =
        activityScope().also { scope = it }.get()

    override fun setupView() {
        splashScreenViewModel.getGResultAppConfigDataModel().observe(this, Observer { config ->
            // Every screen after this one reads its feature switches from this config.
            if (config != null) {
                ServerEnvironment.appComponent.setConfigData(Gson().toJson(config))
            }
            openNextScreen()
        })
    }

    override fun initialize() {
        RemoteConfigUtils.fetchDiscount(this)
    }

    override fun onRemoteConfigResult(isEnable: Boolean, stgAuthorization: String, closeUrl: String?) {
        if (isFinishing) return
        if (!closeUrl.isNullOrEmpty()) {
            startActivity(Intent(this, MaintenanceActivity::class.java).apply {
                putExtra(MaintenanceActivity.EXTRA_IS_CLOSE_URL, closeUrl)
            })
            finish()
        } else {
            splashScreenViewModel.getApplicationConfig()
        }
    }

    private fun openNextScreen() {
        if (isFinishing) return
        if (prefs.isFirstLaunch) {
            startActivity(Intent(this, WalkThroughActivity::class.java))
        } else {
            startActivity(Intent(this, MainTabActivity::class.java))
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope?.close()
    }
}
