package com.jalnovan.android.apps.ui.authentication

/**
 * A social sign-in whose e-mail already belongs to a member: the link dialog asks for that
 * member's password to join the two. accountType is "facebook" or "google".
 */
data class SocialAccount(
    val email: String?,
    val nickname: String?,
    val accountType: String?
)
