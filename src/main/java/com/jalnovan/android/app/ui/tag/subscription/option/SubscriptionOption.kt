package com.jalnovan.android.app.ui.tag.subscription.option

/**
 * One row of the followed-tag options sheet (item_dialog_option): its label, its icon, the colour
 * of its title and whether it is the chosen one.
 */
data class SubscriptionOption(
    val divulgenceText: Int,
    val iconTextId: Int,
    val materialIcon: Int?,
    val isAFav: Boolean?
)
