/*
 * Builds the ordered rows of the side menu from the user's login state. setUserLoggedIn writes
 * _isLoggedIn only when the state changes. menuList maps each emission of _isLoggedIn to a new
 * list built by the menuItems getter, which reads _isLoggedIn again. So observers get no list
 * until setUserLoggedIn has been called at least once.
 */
package com.jalnovan.android.app.ui.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.ui.menu.model.Menu
import com.jalnovan.androidx.observer.BaseViewModel

class MenuViewModel : BaseViewModel() {

    private val _isLoggedIn = MutableLiveData<Boolean>()

    /**
     * The list is rebuilt on every emission rather than cached, so the getter's flag check always
     * matches the value just emitted.
     */
    val menuList: LiveData<List<Any>> = Transformations.map(_isLoggedIn) { menuItems }

    /**
     * Set User is logged in
     *
     * @return true if the state has been changed, otherwise false
     */
    fun setUserLoggedIn(loggedIn: Boolean): Boolean {
        // On the first call the value is null, so even setUserLoggedIn(false) sets it, emits, and
        // returns true.
        if (_isLoggedIn.value == loggedIn) {
            return false
        }
        _isLoggedIn.value = loggedIn
        return true
    }

    private val menuItems: List<Any>
        get() {
            val items = mutableListOf<Any>()
            // A state that was never set counts as logged out.
            val isLogged = _isLoggedIn.value ?: false
            if (!isLogged) {
                items.add(Menu(R.drawable.ic_menu_login, R.string.menu_title_login))
                // A bare Any() is a non-Menu entry that splits groups of Menu rows and carries no
                // data.
                items.add(Any())
            }

            // Jalnovan room
            items.add(Menu(R.drawable.ic_menu_room, R.string.menu_title_room))

            // Jalnovan tag
            items.add(Menu(R.drawable.ic_menu_tag, R.string.menu_title_tag))

            // Jalnovan Club
            items.add(Menu(R.drawable.ic_menu_club, R.string.menu_title_club))

            // Jalnovan point
            items.add(Menu(R.drawable.ic_menu_jalnovan_point, R.string.menu_title_jalnovan_point))

            // Jalnovan event
            items.add(Menu(R.drawable.ic_menu_event, R.string.menu_title_event))

            items.add(Any())
            // Term of service
            items.add(Menu(R.drawable.ic_menu_terms, R.string.menu_title_term_of_service))

            // defamation
            items.add(Menu(R.drawable.ic_menu_defamation, R.string.menu_title_defamation))

            // Account setting
            if(ConfigVersionUtils.getSprint13_y2020_1_2_3_y2021()){
                // This row is present only when ConfigVersionUtils.getSprint13_y2020_1_2_3_y2021()
                // returns true. Both login states give 11 rows, or 12 with this one.
                items.add(Menu(R.drawable.ic_menu_setting_account, R.string.menu_title_setting_account))
            }

            // Application setting
            items.add(Menu(R.drawable.ic_menu_setting_app, R.string.menu_title_setting_application))
            // Login and logout are exclusive: logged out puts login at the top, logged in puts
            // logout at the bottom after a separator.
            if (isLogged) {
                items.add(Any())
                // Logout
                items.add(Menu(R.drawable.ic_menu_logout, R.string.menu_title_logout))
            }

            return items
        }

}
