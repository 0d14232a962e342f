/*
 * Shows a full-screen popup with a tabbed pager of toy grids, sized and placed to cover the soft
 * keyboard. createCustomView builds the recent grid as page 0, then adds one grid for each group
 * from JalnovanToyDataSource, and links the tabs to the pager. Call setRootView before
 * setSizeForSoftKeyboard and showAtBottom, because both read rootView. The layout listener
 * measures the keyboard, resizes the popup to that height and shows it if showAtBottomPending
 * deferred it. addRecent passes items to the recent grid held by the adapter.
 */
package com.jalnovan.android.app.ui.pantiptoy

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.pantiptoy.a.JalnovanToyPagerAdapter
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData

class JalnovanToyPopup(context: Context) : PopupWindow(context), JalnovanToyRecent {

    /**
     * Last measured keyboard height in pixels, written by KeyboardLayoutListener and used as the
     * popup height.
     */
    private var keyBoardHeight: Int = 0
    private var isOpened: Boolean = false
    /**
     * Set by showAtBottomPending while the keyboard is closed, and cleared once the listener shows
     * the popup on the next open.
     */
    private var pendingOpen: Boolean = false

    private lateinit var adapter: JalnovanToyPagerAdapter
    private lateinit var viewPager: ViewPager

    private var rootView: View? = null
    private val context: Context = context
    private var onSoftKeyboardOpenCloseListener: OnSoftKeyboardOpenCloseListener? = null

    init {
        contentView = createCustomView()
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * @param view view used to watch the keyboard and to anchor the popup
     */
    fun setRootView(view: View) {
        this.rootView = view
    }

    private fun createCustomView(): View {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.jalnovan_toy_list, null, false)
        viewPager = view.findViewById(R.id.jalnovan_toy_pager)
        val tabLayout: JalnovanToyTabLayout = view.findViewById(R.id.tab_jalnovan_toy)

        val ivKeyboard: LinearLayout = view.findViewById(R.id.iv_keyboard)

        val toyDataSource = JalnovanToyDataSource(context)
        val toyGridViews = mutableListOf<JalnovanToyGridView>()
        val gridToyListOrder: MutableList<String> = arrayListOf()
        // The recent page sits at index 0 of both lists, so group i is found at page and tab i + 1
        // and the two lists stay index-aligned.
        gridToyListOrder.add(0, "recent_toy")
        toyGridViews.add( JalnovanToyRecentGridView(context, this))
        for (i in toyDataSource.getGroups().indices) {
            val name = toyDataSource.getGroups()[i].getName()
            gridToyListOrder.add(name)
            toyGridViews.add(
                JalnovanToyGridView(
                    context,
                    toyDataSource.getGroups()[i],
                    this
                )
            )
        }

        adapter = JalnovanToyPagerAdapter(toyGridViews)
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewPager.adapter = adapter
        tabLayout.setupCustomView(adapter, gridToyListOrder)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 is the recent grid, which is refreshed each time its tab is selected
                // so that items added from other tabs appear.
                if (tab?.position == 0) {
                    val adapter = viewPager.adapter as? JalnovanToyPagerAdapter
                    adapter?.getRecentGridView()?.refreshData()
                }
            }

        })

        ivKeyboard.setOnClickListener {
            dismiss()
        }
        return view
    }

    fun setOnSoftKeyboardOpenCloseListener(listener: OnSoftKeyboardOpenCloseListener) {
        this.onSoftKeyboardOpenCloseListener = listener
    }

    interface OnSoftKeyboardOpenCloseListener {
        fun onKeyboardOpen(keyBoardHeight: Int)

        fun onKeyboardClose()
    }

    /**
     * Set the Size Of PopupWindow.
     *
     * @param width  Popup Width
     * @param height Popup Height
     */
    private fun setSize(width: Int, height: Int) {
        setWidth(width)
        setHeight(height)
    }

    /**
     * Watches the root view's layout to track the keyboard height and whether it is open.
     */
    fun setSizeForSoftKeyboard() {
        // Does nothing until setRootView has been called, and each call adds another listener.
        rootView?.let { rv ->
            rv.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(rv, this))
        }
    }

    private class KeyboardLayoutListener(
        private val view: View,
        private val popup: JalnovanToyPopup
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            val r = Rect()

            //r will be populated with the coordinates of your view that area still visible.
            view.getWindowVisibleDisplayFrame(r)
            // The keyboard height is the screen height minus the visible frame, less the status
            // bar. For example, a 1920 screen with a visible frame of 0..1100 and a 60 px status
            // bar gives 1920 - 1100 - 60 = 760, which is above 100 and so counts as open.
            val heightDiff: Int = popup.getUsableScreenHeight() - (r.bottom - r.top)
            var keyBoardHeight: Int = heightDiff
            val resourceId: Int = popup.context.resources
                .getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                keyBoardHeight -= popup.context.resources.getDimensionPixelSize(resourceId)
            }
            if (keyBoardHeight > 100) { // 100 Magic Number for Check keyboard is open.
                // keyboard is opened
                popup.keyBoardHeight = keyBoardHeight
                // Resizes the popup to full width and the keyboard's height so it covers exactly
                // the keyboard area.
                popup.setSize(WindowManager.LayoutParams.MATCH_PARENT, popup.keyBoardHeight)
                // onKeyboardOpen fires only on the change from closed to open, while the height is
                // updated on every layout pass.
                if (!popup.isOpened) {
                    popup.onSoftKeyboardOpenCloseListener?.onKeyboardOpen(popup.keyBoardHeight)
                }
                popup.isOpened = true
                // A show that was deferred while the keyboard was closed happens here, after the
                // popup has taken the keyboard's height.
                if (popup.pendingOpen) {
                    popup.showAtBottom()
                    popup.pendingOpen = false
                }
            } else {
                // Unlike onKeyboardOpen, onKeyboardClose is called on every layout pass while the
                // keyboard counts as closed.
                popup.isOpened = false
                popup.onSoftKeyboardOpenCloseListener?.onKeyboardClose()
            }
        }
    }

    private fun getUsableScreenHeight(): Int {
        // On API 17 and later this uses the display metrics height; earlier versions fall back to
        // the root view's height, or 0 if no root view is set.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context.resources.displayMetrics.heightPixels
        } else {
            rootView?.rootView?.height ?: 0
        }
    }

    /**
     * showAtBottom this popup at BOTTOM. at the last this popup will cover keyboard.
     */
    fun showAtBottom() {
        // Places the popup at the bottom edge, with no offset, of the window that holds rootView.
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Shows this popup at the bottom now if the keyboard is open, otherwise once it opens.
     */
    fun showAtBottomPending() {
        // isOpened is only updated by the layout listener, so without setSizeForSoftKeyboard this
        // always defers.
        if (isKeyBoardOpen()) {
            showAtBottom()
        } else {
            pendingOpen = true
        }
    }

    fun isKeyBoardOpen(): Boolean {
        return isOpened
    }

    override fun addRecent(item: JalnovanToyItemData, group: String?) {
        (viewPager.adapter as? JalnovanToyPagerAdapter)?.getRecentGridView()?.addRecent(item, group)
    }
}
