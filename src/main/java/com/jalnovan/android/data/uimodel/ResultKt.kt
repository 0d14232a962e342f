/*
 * Adds an isLoading check that is true only for Result.Loading values.
 */
package com.jalnovan.android.data.uimodel

val Result<*>.isLoading: Boolean get() = this is Result.Loading
