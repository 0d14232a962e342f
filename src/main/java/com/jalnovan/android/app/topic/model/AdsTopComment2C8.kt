package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * The ad ("C8") placed among the comments of a page. Once the ad reported that it shows nothing,
 * the row is hidden and the ad is not loaded again.
 */
@Parcelize
class AdsTopComment2C8(
    private val url: String?,
    private val width: Int,
    private val height: Int,
    var isParentVisible: Boolean = false,
    var isVisibilityChecked: Boolean = false
) : Topic {
    override val itemType: Int
        get() = 802
    override val itemId: String
        get() = "ads_c8"

    val isHidden: Boolean
        get() = isVisibilityChecked && !isParentVisible

    fun url(): String? = url

    fun width(): Int = width

    fun height(): Int = height

    fun setVisible(visible: Boolean) {
        isParentVisible = visible
    }
}
