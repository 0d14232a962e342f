/*
 * Single callback contract with no arguments or return value, for a login button click.
 */
package com.jalnovan.android.app.new_code.ui.listener.login

interface LoginInterface {
    fun onLoginButtonClick()
}
