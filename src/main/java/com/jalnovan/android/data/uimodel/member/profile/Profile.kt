/*
 * Open Parcelable base holding an integer itemType that subclasses can extend.
 */
package com.jalnovan.android.data.uimodel.member.profile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class Profile(
    val itemType: Int
) : Parcelable {

    companion object
}
