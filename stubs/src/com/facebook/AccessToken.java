// Stand-in for the Facebook Login SDK (facebook-login): the token of a signed-in Facebook user.
// A run makes one for CallbackManager.setAccessToken.
package com.facebook;

public class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
