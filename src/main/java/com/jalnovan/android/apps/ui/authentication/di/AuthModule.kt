/*
 * Registers the authentication screens' view models with Koin so screens can obtain them by type.
 * Each definition builds its view model from dependencies that Koin resolves by constructor
 * parameter type when the view model is first requested, so the order of the definitions does not
 * matter.
 */
package com.jalnovan.android.apps.ui.authentication.di

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.AccountRepository
import com.jalnovan.android.domain.repository.AcknowledgeRepository
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.LoginRepository
import com.jalnovan.android.domain.repository.MemberRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.android.apps.ui.authentication.AcknowledgeViewModel
import com.jalnovan.android.apps.ui.authentication.LinkAccountViewModel
import com.jalnovan.android.apps.ui.authentication.LoginViewModel
import com.jalnovan.android.apps.ui.authentication.password.CheckEmailViewModel
import com.jalnovan.android.apps.ui.authentication.password.ForgotPasswordViewModel
import com.jalnovan.android.apps.ui.authentication.password.ResetPasswordViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val authModule = module {
    // Koin creates a new instance when a ViewModelStoreOwner first asks for one, and that owner's
    // store keeps it across configuration changes.
    viewModel {
        // Each get() must match a definition in a module loaded at startup. If one is missing,
        // Koin throws when this view model is first created, not when the module loads.
        LoginViewModel(
            loginRepository = get(),
            memberRepository = get(),
            followRepository = get(),
            accountManager = get(),
            notificationConfig = get(),
            rxThread = get(),
            appPreferences = get()
        )
    }
    viewModel {
        AcknowledgeViewModel(
            acknowledgeRepository = get(),
            memberRepository = get(),
            followRepository = get(),
            accountManager = get(),
            notificationConfig = get(),
            rxThread = get()
        )
    }
    viewModel {
        LinkAccountViewModel(
            loginRepository = get(),
            memberRepository = get(),
            followRepository = get(),
            accountManager = get(),
            notificationConfig = get(),
            rxThread = get()
        )
    }
    // The three password view models each need only an account repository and a thread dependency.
    viewModel {
        ForgotPasswordViewModel(
            accountRepository = get(),
            thread = get()
        )
    }
    viewModel {
        CheckEmailViewModel(
            accountRepository = get(),
            thread = get()
        )
    }
    viewModel {
        ResetPasswordViewModel(
            accountRepository = get(),
            thread = get()
        )
    }
}
