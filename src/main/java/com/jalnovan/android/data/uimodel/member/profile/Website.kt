/*
 * Profile entry of type 4 that holds one link string.
 */
package com.jalnovan.android.data.uimodel.member.profile

class Website(val link: String) : Profile(TYPE) {
    companion object {
        const val TYPE = 4
    }
}
