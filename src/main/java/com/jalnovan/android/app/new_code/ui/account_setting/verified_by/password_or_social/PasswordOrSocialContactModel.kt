package com.jalnovan.android.app.new_code.ui.account_setting.verified_by.password_or_social

import android.os.Parcel
import android.os.Parcelable
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.detect_login.ResultFacebook
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.detect_login.ResultGoogle

/**
 * The social accounts linked to the member (from detect login), handed to the "password or social
 * contact" screen; null when that provider is not linked.
 */
class PasswordOrSocialContactModel(
    var facebook: ResultFacebook? = null,
    var google: ResultGoogle? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A provider is written as a presence flag followed by its token and e-mail.
        parcel.writeInt(if (facebook != null) 1 else 0)
        facebook?.let {
            parcel.writeString(it.token)
            parcel.writeString(it.email)
        }
        parcel.writeInt(if (google != null) 1 else 0)
        google?.let {
            parcel.writeString(it.token)
            parcel.writeString(it.email)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PasswordOrSocialContactModel> {
        override fun createFromParcel(parcel: Parcel): PasswordOrSocialContactModel {
            val facebook = if (parcel.readInt() == 1) ResultFacebook(parcel.readString(), parcel.readString()) else null
            val google = if (parcel.readInt() == 1) ResultGoogle(parcel.readString(), parcel.readString()) else null
            return PasswordOrSocialContactModel(facebook, google)
        }

        override fun newArray(size: Int): Array<PasswordOrSocialContactModel?> = arrayOfNulls(size)
    }
}
