/*
 * Stores the login session and member data in a private preferences file, and mirrors the login
 * state, avatar url and ban message into LiveData for observers. A member counts as logged in when
 * a non-empty access token is stored, and every check reads the file again rather than keeping a
 * copy. Each change that observers care about is written with edit and then sent out through
 * publish. clear removes the session keys, resets the ban-report flag in AppPreferences and pushes
 * the logged-out values.
 */
package com.jalnovan.android.manager.account

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.data.model.response.AccessTokenData
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences

/**
 * Keeps the session in its own preferences file, so it survives a restart. A session is the
 * stored access token: with one the member is logged in, without one the app runs as a guest.
 */
class AccountManagerImpl(
    context: Context,
    private val preferences: AppPreferences
) : AccountManager {

    /**
     * Built from the application context so the manager holds no activity. It must stay declared
     * above loginState, whose initial value reads it.
     */
    private val store: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Starts with the stored state, so an observer that attaches before any login or logout still
     * gets a value, e.g. true when a token survived a restart.
     */
    private val loginState = MutableLiveData<Boolean>(isLoggedIn())
    private val avatarUrlState = MutableLiveData<String>()
    private val banStatusMessage = MutableLiveData<String>()

    init {
        // With no stored url the LiveData has no value and its observers are not called until
        // setAvatar runs. This sets the value directly, so the object is expected to be created on
        // the main thread.
        store.getString(KEY_AVATAR_URL, null)?.let { avatarUrlState.value = it }
    }

    /**
     * An empty token counts as logged out, the same as a missing one.
     */
    override fun isLoggedIn(): Boolean = !store.getString(KEY_ACCESS_TOKEN, null).isNullOrEmpty()

    override fun isLogin(): Boolean = isLoggedIn()

    override fun isSignedIn(): Boolean = isLoggedIn()

    override fun getLoginState(): LiveData<Boolean> = loginState

    override fun loginStatus(): LiveData<Boolean> = loginState

    override fun getLoginLiveData(): LiveData<Boolean> = loginState

    override fun getIsLoggedInLiveData(): LiveData<Boolean> = loginState

    /**
     * Returns an empty string, not null, when no token is stored; getToken and getGuestToken read
     * the same key.
     */
    override fun getAccessToken(): String = store.getString(KEY_ACCESS_TOKEN, null) ?: ""

    override fun getToken(): String = getAccessToken()

    override fun getGuestToken(): String = getAccessToken()

    override fun getRefreshToken(): String = store.getString(KEY_REFRESH_TOKEN, null) ?: ""

    override fun saveToken(data: AccessTokenData) {
        store.edit {
            putString(KEY_ACCESS_TOKEN, data.accessToken)
            putString(KEY_REFRESH_TOKEN, data.refreshToken)
        }
        // The edit block applies its changes to memory at once, so isLoggedIn already sees the new
        // token here; a null or empty accessToken publishes false.
        publish(loginState, isLoggedIn())
    }

    /**
     * The token carries no user id: the member id fetched after login is the user's id.
     */
    override fun getUserId(): String? = getMemberId()

    override fun userId(): String? = getUserId()

    override fun accountType(): String = if (isLoggedIn()) ACCOUNT_TYPE_MEMBER else ACCOUNT_TYPE_GUEST

    /**
     * Null for a guest even when a member id is still stored.
     */
    override fun getUser(): String? = if (isLoggedIn()) getUserId() else null

    override fun getMemberId(): String? = store.getString(KEY_MEMBER_ID, null)

    override fun setMemberId(memberId: String?) {
        // A null memberId removes the key, so getMemberId returns null again.
        store.edit { putString(KEY_MEMBER_ID, memberId) }
    }

    override fun hasImagePermission(): Boolean = store.getBoolean(KEY_IMAGE_PERMISSION, false)

    override fun setImagePermission(allowed: Boolean) {
        store.edit { putBoolean(KEY_IMAGE_PERMISSION, allowed) }
    }

    override fun getAvatarUrl(): String? = store.getString(KEY_AVATAR_URL, null)

    override fun getAvatarUrlState(): LiveData<String> = avatarUrlState

    override fun setAvatar(url: String?) {
        store.edit { putString(KEY_AVATAR_URL, url) }
        publish(avatarUrlState, url)
    }

    override fun setAvatarUrl(url: String?) = setAvatar(url)

    override fun updateProfileImage(url: String?) = setAvatar(url)

    override fun saveProfile(
        user: String?, email: String?, website: String?, block: String?,
        images: List<String>?, captcha: String?, sid: String?
    ) {
        store.edit {
            putString(KEY_PROFILE_USER, user)
            putString(KEY_PROFILE_EMAIL, email)
            putString(KEY_PROFILE_WEBSITE, website)
            putString(KEY_PROFILE_BLOCK, block)
            // A null list removes the set; duplicates in the list collapse, and its order is not
            // kept.
            putStringSet(KEY_PROFILE_IMAGES, images?.toSet())
            putString(KEY_PROFILE_CAPTCHA, captcha)
            putString(KEY_PROFILE_SID, sid)
        }
    }

    override fun setLoginError(message: String?) {
        // A null message becomes the text "null" through toString, so observers always receive a
        // non-null string.
        publish(banStatusMessage, message.toString())
    }

    override fun getBanStatusMessage(): LiveData<String> = banStatusMessage

    override fun getBannedMessage(): LiveData<String> = banStatusMessage

    override fun logout() = clear()

    override fun clearAccount() = clear()

    override fun clearSession() = clear()

    override fun removeToken() = clear()

    override fun resetAccount() = clear()

    override fun resetAccountState() = clear()

    /**
     * Removes the member's session and data, and a ban message of the last login ("null" opens no
     * ban screen). The ban/report check runs again after the next login.
     */
    private fun clear() {
        store.edit {
            remove(KEY_ACCESS_TOKEN)
            remove(KEY_REFRESH_TOKEN)
            remove(KEY_MEMBER_ID)
            remove(KEY_IMAGE_PERMISSION)
            remove(KEY_AVATAR_URL)
        }
        // The ban flag is kept in AppPreferences, not in this file, so it is reset separately; the
        // keys written by saveProfile stay in place.
        preferences.setBanReportHandled(false)
        setLoginError(null)
        publish(avatarUrlState, null)
        // The login state is sent last, after the store and the other LiveData are cleared, so an
        // observer that reacts to false finds no token or avatar.
        publish(loginState, false)
    }

    /**
     * LiveData may only be set on the main thread; from any other thread the value is posted.
     */
    private fun <T> publish(liveData: MutableLiveData<T>, value: T?) {
        // Compares loopers to detect the main thread. postValue delivers later, and if several
        // values are posted before it runs, only the last is delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value
        else liveData.postValue(value)
    }

    companion object {
        /**
         * Renaming a key leaves its stored value unread, which for the token means the member is
         * logged out.
         */
        private const val FILE_NAME = "account"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_MEMBER_ID = "member_id"
        private const val KEY_IMAGE_PERMISSION = "image_permission"
        private const val KEY_AVATAR_URL = "avatar_url"
        private const val KEY_PROFILE_USER = "profile_user"
        private const val KEY_PROFILE_EMAIL = "profile_email"
        private const val KEY_PROFILE_WEBSITE = "profile_website"
        private const val KEY_PROFILE_BLOCK = "profile_block"
        private const val KEY_PROFILE_IMAGES = "profile_images"
        private const val KEY_PROFILE_CAPTCHA = "profile_captcha"
        private const val KEY_PROFILE_SID = "profile_sid"
        private const val ACCOUNT_TYPE_MEMBER = "member"
        private const val ACCOUNT_TYPE_GUEST = "guest"
    }
}
