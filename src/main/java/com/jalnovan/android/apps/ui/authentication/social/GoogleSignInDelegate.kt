package com.jalnovan.android.apps.ui.authentication.social

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.jalnovan.android.apps.ui.authentication.LoginViewModel

/**
 * Google button of the login screen: opens the Google account picker and signs the chosen account
 * in to the forum. A picker closed without an account leaves the screen as it was.
 */
class GoogleSignInDelegate(private val fragment: Fragment, private val viewModel: LoginViewModel) {

    private val client by lazy {
        GoogleSignIn.getClient(fragment.requireActivity(), GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .build())
    }

    fun signIn() {
        viewModel.googleLoading.value = true
        fragment.startActivityForResult(client.signInIntent, REQUEST_CODE_SIGN_IN)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_SIGN_IN) return
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                ?: return viewModel.onSocialSignInFailed(null)
            viewModel.loginGoogle(account.id, account.email, account.displayName, account.photoUrl?.toString(), account.idToken)
        } catch (e: ApiException) {
            // A cancel (the user closed the picker or has no account) is not an error to show.
            viewModel.onSocialSignInFailed(if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) null else e)
        }
    }

    companion object {
        const val REQUEST_CODE_SIGN_IN = 9001
    }
}
