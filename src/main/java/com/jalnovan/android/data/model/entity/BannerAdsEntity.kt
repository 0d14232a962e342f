package com.jalnovan.android.data.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A banner ad of a topic page: the ad's file or URL and its size.
 */
@Parcelize
data class BannerAdsEntity(
    val url: String?,
    val width: Int,
    val height: Int
) : Parcelable
