/*
 * Profile entry of type 2 that holds one description text.
 */
package com.jalnovan.android.data.uimodel.member.profile

class Introduction(val description: String) : Profile(TYPE) {
    companion object {
        const val TYPE = 2
    }
}
