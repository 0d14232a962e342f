/*
 * Gives ApiException null for both code and message, and its constructor is protected.
 */
package com.jalnovan.android.data.source.api.exception

class JSONSerializerException protected constructor() : ApiException(null, null)
