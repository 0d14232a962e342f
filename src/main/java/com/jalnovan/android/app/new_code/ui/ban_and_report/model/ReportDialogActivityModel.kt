package com.jalnovan.android.app.new_code.ui.ban_and_report.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** A report notice: its message and the id the member acknowledges it with. */
@Parcelize
data class ReportDialogActivityModel(
    val message: String?,
    val id: String?
) : Parcelable
