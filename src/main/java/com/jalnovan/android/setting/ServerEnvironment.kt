package com.jalnovan.android.setting

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The servers the app talks to: 1 development, 2 staging, 3 production. The number is what the
 * URL tables test (1 dev, 2 staging, anything else production).
 *
 * One setting points every server base URL at another machine: the Java system property
 * `jalnovan.server`, or else the environment variable `JALNOVAN_SERVER`, an http URL such as
 * `http://127.0.0.1:8080`. Each base URL passes through [rebase]; with the setting unset the
 * code's own hosts stay.
 */
enum class ServerEnvironment(val value: Int) {
    DEV(1),
    STAGING(2),
    PRODUCTION(3);

    companion object {
        private const val SERVER_PROPERTY = "jalnovan.server"
        private const val SERVER_VARIABLE = "JALNOVAN_SERVER"

        /**
         * The environment of this build.
         */
        @JvmField
        val CURRENT: ServerEnvironment = PRODUCTION

        /**
         * The environment number of this build.
         */
        @JvmField
        val APP_ENV: Int = CURRENT.value

        @JvmStatic
        fun getEnvironment(): Int = CURRENT.value

        @JvmStatic
        fun currentEnvironment(): Int = getEnvironment()

        @JvmStatic
        fun getCurrent(): Int = getEnvironment()

        val environment: Int
            @JvmName("environmentValue") get() = getEnvironment()

        /**
         * The app component (context, environment and app config); every name below returns it.
         */
        @JvmStatic
        fun getAppComponent(): AppComponent = com.jalnovan.android.setting.AppComponent

        val appComponent: AppComponent
            @JvmName("appComponentValue") get() = getAppComponent()

        @JvmStatic
        fun getComponent(): AppComponent = getAppComponent()

        @JvmStatic
        fun provideAppComponent(): AppComponent = getAppComponent()

        @JvmStatic
        fun getInstance(): AppComponent = getAppComponent()

        val instance: AppComponent
            @JvmName("instanceValue") get() = getAppComponent()

        @JvmStatic
        fun current(): AppComponent = getAppComponent()

        @Suppress("PropertyName")
        val AppComponent: AppComponent
            @JvmName("appComponentObject") get() = getAppComponent()

        /**
         * The built-in app config (the "data" object of the default_app_config.json asset), or an
         * empty string when the app has none, which parses to no config.
         */
        @JvmStatic
        fun getDefaultConfig(): String = getAppComponent().getDefaultConfigData()

        /**
         * The one server setting, or null when it is unset.
         */
        @JvmStatic
        fun server(): String? =
            (System.getProperty(SERVER_PROPERTY) ?: System.getenv(SERVER_VARIABLE))
                ?.trim()?.takeIf { it.isNotEmpty() }

        /**
         * [url] with its scheme, host and port replaced by those of the server setting; its path
         * and query stay. With the setting unset, or for a url that isn't http(s), [url] is
         * returned unchanged.
         */
        @JvmStatic
        fun rebase(url: String): String {
            val server = server()?.toHttpUrlOrNull() ?: return url
            val original = url.toHttpUrlOrNull() ?: return url
            return original.newBuilder()
                .scheme(server.scheme)
                .host(server.host)
                .port(server.port)
                .build()
                .toString()
        }
    }
}
