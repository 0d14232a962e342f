package com.jalnovan.android.app.new_code.ui.ban_and_report.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A report notice from the member's status: the message (HTML) and its detail, which names the
 * log entry the member acknowledges.
 */
@Parcelize
data class ReportDialogActivityModel(
    val message: String?,
    val detail: String?
) : Parcelable {
    val id: Int?
        get() = detail?.toIntOrNull()
}
