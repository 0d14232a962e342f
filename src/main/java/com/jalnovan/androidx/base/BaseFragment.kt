/*
 * Base fragment that gives subclasses a fixed lifecycle template. It registers with RxBus from
 * attach to detach, and in onCreate it passes arguments and then RoomState-restored state to
 * overridable hooks. After the view exists, it runs the setup hooks in a fixed order, then runs
 * screeTracking and initialize once the fragment is first visible. Subclass state is written into
 * a separate bundle that RoomState stores with the system's outState.
 */
package com.jalnovan.androidx.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import com.hwangjr.rxbus.RxBus
import com.jalnovan.androidx.savestate.room.RoomState

abstract class BaseFragment : ReferrerFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * A value of zero means no layout: onCreateView then returns the superclass view instead of
     * inflating.
     */
    @get:LayoutRes
    abstract val layoutResId: Int

    /**
     * Only the base screeTracking sets this, so overrides must call super for the run-once guard
     * to hold; it is not saved, so a recreated instance starts false.
     */
    private var _isInitialized = false

    companion object {}

    //region ---------- Initial Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are applied before saved state, so restored values can overwrite ones taken
        // from arguments.
        arguments?.let { restoreArguments(it) }
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        // Paired with the unregister in onDetach, so bus events arrive for the whole attached
        // span, even before a view exists.
        RxBus.get().register(this)
        super.onAttach(context)
    }

    //endregion ---------- Initial Overrides

    //region ---------- State Overrides

    protected open fun restoreArguments(args: Bundle) { }

    protected open fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The subclass hook runs only when RoomState yields a bundle; a null result skips it.
        RoomState.restoreInstanceState(this, savedInstanceState)?.let {
            restoreInstanceState(it)
        }
    }

    protected open fun restoreInstanceState(savedInstanceState: Bundle) { }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Tracks and initializes a fragment that becomes visible after resuming (a pager's later
        // page), unless screeTracking has already run for it.
        if (isResumed && this.userVisibleHint && !_isInitialized) {
            screeTracking()
            initialize()
        }
    }

    //endregion ---------- State Overrides

    //region ---------- View Overrides

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (layoutResId != 0) {
            createViewFromLayout(inflater, container)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    open fun createViewFromLayout(inflater: LayoutInflater, container: ViewGroup?) =
            inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupInstance()
        setupToolbar()
        setupView()

        // Covers a fresh instance that is already visible, such as a pager's first page; a
        // restored fragment skips this and can only initialize through setUserVisibleHint.
        if (savedInstanceState == null && this.userVisibleHint && !_isInitialized) {
            screeTracking()
            initialize()
        }
    }

    protected open fun screeTracking() {
        // To call once per Fragment
        _isInitialized = true
    }

    //endregion ---------- View Overrides

    //region ---------- Initialing

    protected open fun setupInstance() { }
    protected open fun setupToolbar() { }
    protected open fun setupView() { }
    protected open fun initialize() { }

    //endregion ---------- Initialing

    //region ---------- Destroyed Overrides

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = Bundle()
        saveInstanceState(state)
        // The subclass fills its own bundle, and RoomState decides how it is kept alongside
        // outState.
        RoomState.saveInstanceState(this, state, outState)
    }

    protected open fun saveInstanceState(outState: Bundle) {
    }

    override fun onDetach() {
        RxBus.get().unregister(this)
        super.onDetach()
    }

    //endregion ---------- Destroyed Overrides

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Do nothing by default, children may override
        return false
    }

}
