/*
 * An ApiErrorException subtype that takes no arguments of its own and passes null for both base
 * values.
 */
package com.jalnovan.android.app.new_code.api

import com.jalnovan.android.data.source.api.exception.ApiErrorException

class NewNoInternetException protected constructor() :
    ApiErrorException(null, null) {
}
