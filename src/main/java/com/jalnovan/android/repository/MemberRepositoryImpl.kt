/*
 * Exposes ResourceApi's image-permission and member-id requests as a MemberRepository, passing no
 * parameters and returning each Observable exactly as the API gives it.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.response.ImagePermissionData
import com.jalnovan.android.data.model.response.MemberIdData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.domain.repository.MemberRepository
import io.reactivex.Observable

class MemberRepositoryImpl(
    private val resourceApi: ResourceApi
) : MemberRepository {

    override fun getImagePermission(): Observable<ImagePermissionData> {
        return resourceApi.getImagePermission()
    }

    override fun getMemberId(): Observable<MemberIdData> {
        return resourceApi.getMemberId()
    }
}
