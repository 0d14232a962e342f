package com.jalnovan.android.domain.account;

import androidx.lifecycle.LiveData;

import com.jalnovan.android.data.model.response.AccessTokenData;

import java.util.List;

/**
 * The signed-in member's session: the access token, the member's ids and avatar, and the login
 * state. Several names read the same state (isLoggedIn, isLogin, isSignedIn; getLoginState,
 * loginStatus, getLoginLiveData; the clear calls), so every screen sees one session.
 */
public interface AccountManager {

    /**
     * True while an access token is stored.
     */
    boolean isLoggedIn();

    boolean isLogin();

    boolean isSignedIn();

    /**
     * Emits true on login and false when the session is cleared.
     */
    LiveData<Boolean> getLoginState();

    LiveData<Boolean> loginStatus();

    LiveData<Boolean> getLoginLiveData();

    LiveData<Boolean> getIsLoggedInLiveData();

    /**
     * The access token, or an empty string for a guest.
     */
    String getAccessToken();

    String getToken();

    /**
     * The token sent for a caller that may be a guest: empty for a guest, otherwise the access
     * token.
     */
    String getGuestToken();

    /**
     * The refresh token stored with the access token, or an empty string for a guest.
     */
    String getRefreshToken();

    /**
     * Stores the tokens of a successful login and reports the login.
     */
    void saveToken(AccessTokenData data);

    String getUserId();

    String userId();

    /**
     * "member" while logged in, "guest" otherwise.
     */
    String accountType();

    /**
     * The signed-in member's id, or null for a guest.
     */
    String getUser();

    String getMemberId();

    void setMemberId(String memberId);

    boolean hasImagePermission();

    void setImagePermission(boolean allowed);

    String getAvatarUrl();

    /**
     * Emits each new avatar url.
     */
    LiveData<String> getAvatarUrlState();

    void setAvatar(String url);

    void setAvatarUrl(String url);

    void updateProfileImage(String url);

    /**
     * Keeps a guest's form values (name, e-mail, website ...) for the next form.
     */
    void saveProfile(String user, String email, String website, String block, List<String> images,
                     String captcha, String sid);

    /**
     * Reports a failed or refused login; the message reaches the ban-status observers.
     */
    void setLoginError(String message);

    LiveData<String> getBanStatusMessage();

    LiveData<String> getBannedMessage();

    /**
     * Each of these ends the session: the tokens and the member's data are removed and the login
     * state turns false.
     */
    void logout();

    void clearAccount();

    void clearSession();

    void removeToken();

    void resetAccount();

    void resetAccountState();
}
