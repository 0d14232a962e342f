/*
 * Implements the configuration contract by calling the API service's config endpoint with the
 * standard header from ApiHeaderUtils, passing no access token, and returning the service's
 * Observable.
 */
package com.jalnovan.android.app.new_code.repository.app_config

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.repository.data.app_config.ResultAppConfigModel
import com.jalnovan.android.app.new_code.utils.ApiHeaderUtils
import io.reactivex.Observable

class AppConfigRepositoryImpl(private val apiService: ApiService) : AppConfigRepository {
    override fun getAppConfig(): Observable<ResultAppConfigModel> =
        apiService.getAppConfig(ApiHeaderUtils.getAPIHeader()).map { it }
}
