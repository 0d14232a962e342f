package com.jalnovan.android.app.ui.bottomsheet

import android.content.Context
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.android.parcel.Parcelize

/**
 * A choice under a sheet subtitle (e.g. one follow mode); its icon (a check mark) shows only while
 * [isMain] is true, i.e. while it is the chosen one.
 */
@Parcelize
data class SheetSubMenuAction(
    override val id: Int,
    @DrawableRes val icon: Int,
    val title: CharSequence?,
    override val bundle: Bundle?,
    val isMain: Boolean?
) : SheetActionItem {

    constructor(
        context: Context,
        id: Int,
        @DrawableRes icon: Int,
        @StringRes title: Int,
        bundle: Bundle?,
        isMain: Boolean?
    ) : this(id, icon, context.getString(title), bundle, isMain)
}
