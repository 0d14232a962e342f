package com.jalnovan.android.setting

import android.content.Context
import com.jalnovan.android.common.utils.AppContextHolder
import org.json.JSONObject

/**
 * App-wide facts the screens and utilities read: the application context, the server environment
 * and the app config. The several names callers use (get, getInstance, getComponent ...) all
 * return this one object.
 */
object AppComponent {
    private const val DEFAULT_CONFIG_ASSET = "default_app_config.json"

    @JvmStatic
    fun get(): AppComponent = this

    @JvmStatic
    fun getInstance(): AppComponent = this

    @JvmStatic
    fun getComponent(): AppComponent = this

    @JvmStatic
    fun getAppComponent(): AppComponent = this

    @JvmStatic
    fun current(): AppComponent = this

    /**
     * The application context, as held by AppContextHolder.
     */
    val context: Context
        get() = AppContextHolder.getInstance().context

    /**
     * The server environment number: 1 development, 2 staging, anything else production.
     */
    @JvmStatic
    fun getEnvironment(): Int = ServerEnvironment.getEnvironment()

    /**
     * The app config in effect, as JSON: the one the splash screen loaded, else the built-in one.
     */
    fun getConfigData(): String = configData ?: getDefaultConfigData()

    private var configData: String? = null

    /**
     * Makes [json] the app config in effect (the splash screen, once it has loaded it).
     */
    fun setConfigData(json: String?) {
        configData = json
    }

    /**
     * The "data" object of the bundled default config asset, or an empty string when the asset is
     * missing or unreadable.
     */
    fun getDefaultConfigData(): String = try {
        val text = context.assets.open(DEFAULT_CONFIG_ASSET).bufferedReader().use { it.readText() }
        JSONObject(text).optJSONObject("data")?.toString() ?: ""
    } catch (e: Exception) {
        ""
    }
}
