package com.jalnovan.android.data.source.api

import com.google.gson.GsonBuilder
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * The sign-in API pointed at the test sign-in host (OAUTH_URL_LOGIN_TEST); the same calls as
 * LoginApi.
 */
class LoginTestApi(client: OkHttpClient, baseUrl: HttpUrl, gsonBuilder: GsonBuilder, signKey: ByteArray) :
    LoginApi(client, baseUrl, gsonBuilder, signKey)
