/*
 * Bottom sheet fragment base that splits creation into overridable hooks. onCreate passes any
 * arguments and saved state to the restore hooks. onViewCreated then runs setupInstance, then
 * setupView, and runs initialize only on a fresh start. Saving calls saveInstanceState after the
 * superclass has saved.
 */
package com.jalnovan.androidx.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base [com.google.android.material.bottomsheet.BottomSheetDialogFragment]
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Zero means there is no layout, so onCreateView falls back to the superclass view.
     */
    abstract val layoutResId: Int

    protected open fun onRestoreInstanceState(savedInstanceState: Bundle) {}
    protected open fun restoreArguments(args: Bundle) {}
    protected open fun setupInstance() {}
    protected open fun setupView() {}
    protected open fun initialize() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { restoreArguments(it) }
        savedInstanceState?.let { restoreInstanceState(it) }
    }

    /**
     * Overridable step between onCreate and onRestoreInstanceState; by default it just forwards
     * the bundle.
     */
    protected open fun restoreInstanceState(savedInstanceState: Bundle) {
        onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (layoutResId != 0) {
            inflater.inflate(layoutResId, container, false)
        } else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInstance()
        setupView()
        // Skipped when state was saved, so one-time setup does not run again after recreation.
        if (savedInstanceState == null) {
            initialize()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstanceState(outState)
    }

    protected open fun saveInstanceState(outState: Bundle) {

    }

}
