// Stand-in for the Facebook Login SDK (facebook-login): hands an activity result of the Facebook
// sign-in to the callback registered through LoginManager.registerCallback.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    private static AccessToken accessToken;
    FacebookCallback<?> callback;

    private CallbackManager() {
    }

    /**
     * The Facebook app isn't on this machine: the sign-in it was asked for ends as cancelled, or
     * signs in the user of the token a run set.
     */
    @SuppressWarnings("unchecked")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || callback == null) return false;
        if (accessToken != null) ((FacebookCallback<LoginResult>) callback).onSuccess(new LoginResult(accessToken));
        else callback.onCancel();
        return true;
    }

    /** The stand-in's own call: the user later sign-ins answer with; null (the default) cancels. */
    public static void setAccessToken(AccessToken token) {
        accessToken = token;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** For LoginManager.registerCallback. */
    public static void register(CallbackManager manager, FacebookCallback<?> callback) {
        manager.callback = callback;
    }
}
