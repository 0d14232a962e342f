// Stand-in for the Facebook Login SDK (facebook-login): hands an activity result of the Facebook
// sign-in to the callback registered through LoginManager.registerCallback.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public class CallbackManager {
    FacebookCallback<?> callback;

    private CallbackManager() {
    }

    /** The Facebook app isn't on this machine: the sign-in it was asked for ends as cancelled. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || callback == null) return false;
        callback.onCancel();
        return true;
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
