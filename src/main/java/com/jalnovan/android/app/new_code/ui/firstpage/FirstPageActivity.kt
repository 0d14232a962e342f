package com.jalnovan.android.app.new_code.ui.firstpage

/**
 * An activity that hosts the first page on its own; [FirstPageFragment] keeps a reference to such a
 * host when it is attached to one.
 */
interface FirstPageActivity
