/*
 * Defines a single member-login status check whose result arrives as an RxJava Observable.
 */
package com.jalnovan.android.app.new_code.repository.memberlogin

import com.jalnovan.android.app.new_code.repository.data.member_service.login.member.ResultCheckStatusModel
import io.reactivex.Observable

interface MemberRepository {
    fun getCheckStatus(): Observable<ResultCheckStatusModel>
}
