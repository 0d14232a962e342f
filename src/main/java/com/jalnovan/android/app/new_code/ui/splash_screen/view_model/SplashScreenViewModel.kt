/*
 * Loads the application config for the splash screen and publishes it through one LiveData that
 * callers reach via getGResultAppConfigDataModel. With a network, the repository request runs on
 * the IO scheduler and its result arrives on the main thread. Offline, unsuccessful, null-data and
 * error outcomes all go to loadDefaultConfig. That method parses ServerEnvironment's default JSON
 * and falls back to ApplicationConfigUtils when the parse gives null.
 */
package com.jalnovan.android.app.new_code.ui.splash_screen.view_model

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jalnovan.android.app.new_code.repository.app_config.AppConfigRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigDataModel
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.new_code.utils.ApplicationConfigUtils
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

class SplashScreenViewModel(
    private val appConfigRepository: AppConfigRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread) {
    /**
     * LiveData setValue must run on the main thread, so this is set only in the main-thread
     * subscriber or, when offline, on the thread that called getApplicationConfig.
     */
    private val resultAppConfigDataModel: MutableLiveData<ResultAppConfigDataModel> =
        MutableLiveData<ResultAppConfigDataModel>()

    fun getGResultAppConfigDataModel(): MutableLiveData<ResultAppConfigDataModel> {
        return resultAppConfigDataModel
    }

    fun getApplicationConfig() {
        if (NetworkUtils.Companion.isNetworkAvailable()) {
            // Adds the subscription to the base class's composite so it can be disposed with the
            // view model's other subscriptions.
            compositeDisposable +=
                appConfigRepository.getAppConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (result.isSuccess) {
                            // A successful result with null data is still treated as a failure and
                            // falls back.
                            if (result.data != null) {
                                resultAppConfigDataModel.setValue(result.data)
                            } else {
                                loadDefaultConfig()
                            }
                        } else {
                            // Unsuccessful results and stream errors from the throwable handler
                            // both end in the default config, so these failure paths still deliver
                            // a value.
                            loadDefaultConfig()
                        }
                    }) { throwable -> loadDefaultConfig() }
        } else {
            loadDefaultConfig()
        }
    }

    // Falls back to the built-in config when the default config yields nothing
    private fun loadDefaultConfig() {
        // Gson.fromJson can return null, for example for null input, which is why this is a
        // nullable var.
        var dataModel: ResultAppConfigDataModel? = Gson().fromJson(
            ServerEnvironment.getDefaultConfig(),
            ResultAppConfigDataModel::class.java
        )
        if (dataModel == null) {
            dataModel = ApplicationConfigUtils.generateResultAppConfigDataModel()
        }
        resultAppConfigDataModel.setValue(dataModel)
    }
}
