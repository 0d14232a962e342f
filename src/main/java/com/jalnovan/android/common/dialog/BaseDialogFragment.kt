package com.jalnovan.android.common.dialog

import androidx.fragment.app.DialogFragment

/**
 * Base of the common dialogs: a DialogFragment whose subclasses build their own content view.
 */
abstract class BaseDialogFragment : DialogFragment()
