/*
 * Every instance has code -1002 and a fixed message about a null OkHttp response.
 */
package com.jalnovan.android.data.source.api.exception

class NullResponseException : ApiException(-1002, "OkHttp Response is null")
