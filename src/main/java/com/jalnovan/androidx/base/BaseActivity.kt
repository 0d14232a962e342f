package com.jalnovan.androidx.base

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import com.jalnovan.androidx.savestate.room.RoomState

/**
 * Base activity: sets [layoutResId] as its content and runs the setup steps in a fixed order.
 * [statusBarColor] is the status-bar colour resource, from StatusBarUtils.getStatusBarColor, or
 * null for the theme's own.
 */
abstract class BaseActivity(@ColorRes statusBarColor: Int?) : ActivityIntents(statusBarColor) {

    /**
     * The content layout; 0 sets none.
     */
    @get:LayoutRes
    abstract val layoutResId: Int

    @StyleRes
    private var themeResId: Int = 0

    /**
     * The url of the screen that opened this one, or the default pageview referrer.
     */
    val referrer: String
        @JvmName("getReferrerExtra")
        get() = referer() ?: getString(R.string.default_pageview_referrer)

    /**
     * The category the opening screen passed, or null.
     */
    val category: String?
        get() = intent?.getStringExtra(ScreenTrackable.EXTRA_CATEGORY)

    /**
     * The theme to apply; it takes effect only when set before onCreate.
     */
    fun setThemeResId(@StyleRes themeResId: Int) {
        this.themeResId = themeResId
    }

    //region ---------- Initial Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        if (themeResId != 0) setTheme(themeResId)
        super.onCreate(savedInstanceState)
        overridePendingTransitionEnter()
        // Arguments are restored first, so saved state can override values taken from them.
        intent?.extras?.let { restoreArguments(it) }
        if (layoutResId != 0) setContentView(layoutResId)
        // When RoomState returns null, restoreInstanceState is skipped and subclasses see no saved
        // state.
        savedInstanceState?.let { state ->
            RoomState.restoreInstanceState(this, state)?.let { restoreInstanceState(it) }
        }

        // Order matters: setupInstance runs before the toolbar and views are set up.
        setupInstance()
        setupToolbar()
        setupView()

        // initialize runs only on a fresh start, never when restoring from saved state.
        if (savedInstanceState == null) initialize()
    }

    //endregion ---------- Initial Overrides

    //region ---------- State Overrides

    protected open fun restoreArguments(args: Bundle) {}

    protected open fun restoreInstanceState(savedInstanceState: Bundle) {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Subclass state goes into its own bundle, which RoomState stores with outState.
        val state = Bundle()
        saveInstanceState(state)
        RoomState.saveInstanceState(this, state, outState)
    }

    protected open fun saveInstanceState(outState: Bundle) {}

    //endregion ---------- State Overrides

    //region ---------- Initialing

    protected open fun setupInstance() {}
    protected open fun setupToolbar() {}
    protected open fun setupView() {}
    protected open fun initialize() {}

    //endregion ---------- Initialing

    //region ---------- Transitions

    /**
     * The transition shown when this activity opens; the platform's default unless overridden.
     */
    open fun overridePendingTransitionEnter() {}

    /**
     * The transition shown when this activity finishes; the platform's default unless overridden.
     */
    open fun overridePendingTransitionExit() {}

    override fun finish() {
        super.finish()
        overridePendingTransitionExit()
    }

    //endregion ---------- Transitions
}
