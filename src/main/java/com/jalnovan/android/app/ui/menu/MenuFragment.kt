package com.jalnovan.android.app.ui.menu

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.logout.LogoutViewModel
import com.jalnovan.android.app.ui.menu.adapter.MenuAdapter
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.androidx.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_menu.*
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Page 4 of the main tabs: MenuViewModel's rows for the current login state in a MenuAdapter; a
 * row opens its screen through MenuItemNavigator. Logout runs a new LogoutViewModel (it logs out
 * when created); the account's login state then rebuilds the rows.
 */
class MenuFragment : BaseFragment() {

    private val menuViewModel: MenuViewModel by viewModel()

    private val accountManager: AccountManager by inject()

    override val layoutResId: Int
        get() = R.layout.fragment_menu

    override fun setupView() {
        val menuAdapter = MenuAdapter(MenuItemNavigator(this) { logout() })
        recycler_view.layoutManager = LinearLayoutManager(requireContext())
        recycler_view.adapter = menuAdapter

        menuViewModel.menuList.observe(viewLifecycleOwner, Observer { items ->
            menuAdapter.submitList(items)
        })
        accountManager.loginState.observe(viewLifecycleOwner, Observer { isLoggedIn ->
            menuViewModel.setUserLoggedIn(isLoggedIn)
        })
    }

    private fun logout() {
        // A new instance each time (Koin builds view models per request); its request clears the
        // account when it succeeds.
        get<LogoutViewModel>()
    }

    companion object {
        fun newInstance(): MenuFragment = MenuFragment()
    }
}
