package com.jalnovan.android.apps.ui.authentication.social

import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jalnovan.android.apps.ui.authentication.LoginViewModel

/**
 * Facebook button of the login screen: asks Facebook for the user's profile and e-mail and signs
 * that Facebook user in to the forum. A cancelled sign-in leaves the screen as it was.
 */
class FacebookSignInDelegate(private val fragment: Fragment, private val viewModel: LoginViewModel) {

    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    init {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                viewModel.loginFacebook(result.accessToken.userId, null, null, null)
            }

            override fun onCancel() {
                viewModel.onSocialSignInFailed(null)
            }

            override fun onError(error: FacebookException) {
                viewModel.onSocialSignInFailed(error)
            }
        })
    }

    fun signIn() {
        viewModel.facebookLoading.value = true
        LoginManager.getInstance().logInWithReadPermissions(fragment, listOf("public_profile", "email"))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
