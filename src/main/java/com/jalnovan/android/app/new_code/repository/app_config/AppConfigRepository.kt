/*
 * Declares the contract for fetching app configuration as an RxJava Observable of the result
 * model.
 */
package com.jalnovan.android.app.new_code.repository.app_config

import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigModel
import io.reactivex.Observable

interface AppConfigRepository {
    fun getAppConfig(): Observable<ResultAppConfigModel>
}
