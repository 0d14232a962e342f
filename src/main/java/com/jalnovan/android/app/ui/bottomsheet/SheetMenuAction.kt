package com.jalnovan.android.app.ui.bottomsheet

import android.content.Context
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.android.parcel.Parcelize

/**
 * A main action of a bottom sheet: icon, title and an optional subtitle (string resource 0 means
 * none). [isMain] false hides the icon.
 */
@Parcelize
data class SheetMenuAction(
    override val id: Int,
    @DrawableRes val icon: Int,
    val title: CharSequence?,
    val subtitle: CharSequence?,
    override val bundle: Bundle?,
    val isMain: Boolean?
) : SheetActionItem {

    @JvmOverloads
    constructor(
        context: Context,
        id: Int,
        @DrawableRes icon: Int,
        @StringRes title: Int,
        @StringRes subtitle: Int = 0,
        bundle: Bundle? = null,
        isMain: Boolean? = null
    ) : this(
        id, icon, context.getString(title),
        if (subtitle != 0) context.getString(subtitle) else null,
        bundle, isMain
    )
}
