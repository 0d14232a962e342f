/*
 * Profile entry of type 0 that carries no data.
 */
package com.jalnovan.android.data.uimodel.member.profile

class ProfileLoading : Profile(TYPE) {
    companion object {
        const val TYPE = 0
    }
}
