package com.jalnovan.android.app.ui.menu

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.ui.account_setting.AccountSettingActivity
import com.jalnovan.android.app.ui.club.list.ClubActivity
import com.jalnovan.android.app.ui.main.MainTabActivity
import com.jalnovan.android.app.ui.menu.adapter.OnMenuItemListener
import com.jalnovan.android.app.ui.menu.model.Menu
import com.jalnovan.android.app.ui.settingapplication.SettingApplicationActivity
import com.jalnovan.android.app.ui.tag.subscription.TagSubscriptionActivity
import com.jalnovan.android.app.ui.terms.TermsActivity
import com.jalnovan.androidx.base.ScreenTrackable
import com.jalnovan.androidx.browser.ext.openUrl

/**
 * Opens the screen a menu row names; the row is told by its title. Logout is handed to [onLogout],
 * since it runs through the host's LogoutViewModel.
 */
class MenuItemNavigator(
    private val fragment: Fragment,
    private val onLogout: () -> Unit
) : OnMenuItemListener {

    override fun onMenuClicked(menu: Menu) {
        when (menu.titleRes) {
            // Login comes back to the menu tab (page 4) through MainTabActivity's result 2500.
            R.string.menu_title_login -> (fragment.activity as? MainTabActivity)?.openLoginActivity(MENU_TAB_POSITION)
            // Rooms are the main tab's page 1; MainTabActivity switches pages for a deep-link intent.
            R.string.menu_title_room -> fragment.startActivity(
                Intent(fragment.requireContext(), MainTabActivity::class.java)
                    .putExtra(EXTRA_IS_DEEP_LINK, true)
                    .putExtra(EXTRA_TAB_POSITION, ROOM_TAB_POSITION)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
            R.string.menu_title_tag -> start(TagSubscriptionActivity::class.java)
            R.string.menu_title_club -> start(ClubActivity::class.java)
            R.string.menu_title_jalnovan_point -> fragment.getString(R.string.menu_url_jalnovan_point).openUrl(fragment.requireContext())
            R.string.menu_title_event -> fragment.getString(R.string.menu_url_event).openUrl(fragment.requireContext())
            // Term type 2 is the terms of service; 0 the defamation guidance (TermsActivity).
            R.string.menu_title_term_of_service -> start(TermsActivity::class.java) {
                putInt(TermsActivity.EXTRA_TERM_TYPE, 2)
            }
            R.string.menu_title_defamation -> start(TermsActivity::class.java) {
                putInt(TermsActivity.EXTRA_TERM_TYPE, 0)
            }
            R.string.menu_title_setting_account -> start(AccountSettingActivity::class.java)
            R.string.menu_title_setting_application -> start(SettingApplicationActivity::class.java)
            R.string.menu_title_logout -> onLogout()
        }
    }

    private fun start(cls: Class<*>, extras: (Bundle.() -> Unit)? = null) {
        val intent = (fragment as? ScreenTrackable)?.createIntent(cls, extras)
            ?: Intent(fragment.requireContext(), cls).putExtras(Bundle().apply { extras?.invoke(this) })
        fragment.startActivity(intent)
    }

    companion object {
        const val MENU_TAB_POSITION = 4
        const val ROOM_TAB_POSITION = 1
        private const val EXTRA_IS_DEEP_LINK = "com.jalnovan.android.intent.extra.IS_DEEP_LINK"
        private const val EXTRA_TAB_POSITION = "extra_tab_position"
    }
}
