package com.jalnovan.android.app.ui.bottomsheet

import android.os.Bundle

/**
 * A row of a bottom sheet that can be chosen: [id] tells the menu's owner which action it is and
 * [bundle] carries what the action applies to (e.g. the post under "extra_footer_item").
 */
interface SheetActionItem : SheetMenuItem {
    val id: Int
    val bundle: Bundle?
}
