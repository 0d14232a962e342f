package com.jalnovan.android.app.new_code.ui.ban_and_report.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the ban screen shows: the server's message (HTML) and whether to offer registering an
 * e-mail to contact the team.
 */
@Parcelize
data class BanAccountActivityModel(
    val message: String?,
    val hasRegisterEmail: Boolean? = null
) : Parcelable
