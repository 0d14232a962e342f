/*
 * Constants copied from the module's R ids, grouped into layouts and view ids; each field holds
 * the same value as the R field of the same name.
 */
package com.jalnovan.android.apps.ui.authentication;

/**
 * The resource ids the authentication bindings look up, under the names their generated code
 * uses.
 */
public final class LoginIds {
    /**
     * No instances; only the nested constants are used.
     */
    private LoginIds() {
    }

    /**
     * auth_dialog_acknowledge here is the same layout LoginFragment inflates for the
     * acknowledgement dialog.
     */
    public static final class layout {
        public static final int auth_dialog_acknowledge = R.layout.auth_dialog_acknowledge;
        public static final int auth_dialog_link_account = R.layout.auth_dialog_link_account;
        public static final int auth_fragment_forgot_password = R.layout.auth_fragment_forgot_password;
        public static final int auth_fragment_login = R.layout.auth_fragment_login;
    }

    /**
     * Ids of the login layout's views, including the three that LoginFragment wires by click.
     */
    public static final class ViewIds {
        public static final int app_logo = R.id.app_logo;
        public static final int guideline = R.id.guideline;
        public static final int login_email_layout = R.id.login_email_layout;
        public static final int login_password_layout = R.id.login_password_layout;
        public static final int tv_forgot_password = R.id.tv_forgot_password;
        public static final int authentication_or = R.id.authentication_or;
        public static final int facebook_signin_button = R.id.facebook_signin_button;
        public static final int google_signin_button = R.id.google_signin_button;
    }
}
