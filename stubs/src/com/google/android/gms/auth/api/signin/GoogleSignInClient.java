// Stand-in for Google Sign-In (play-services-auth, not served here): the client that starts the
// Google account picker. Here the intent names a picker that isn't installed; whatever comes back,
// the answer is "no account" or the account a run set (see GoogleSignIn.getSignedInAccountFromIntent).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public void signOut() {
    }
}
