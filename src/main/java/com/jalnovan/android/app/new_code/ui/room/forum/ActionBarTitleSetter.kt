/*
 * Holds one fixed title and assigns it to any ActionBar passed in.
 */
package com.jalnovan.android.app.new_code.ui.room.forum

import androidx.appcompat.app.ActionBar

// Sets the action bar title
internal class ActionBarTitleSetter(private val title: String) : Function1<ActionBar, Unit> {

    override fun invoke(it: ActionBar) {
        it.title = title
    }
}
