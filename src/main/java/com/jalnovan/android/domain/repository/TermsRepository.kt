package com.jalnovan.android.domain.repository

import io.reactivex.Observable

/**
 * The terms pages as styled HTML: the stored copy first, then the server's.
 */
interface TermsRepository {
    fun getAboutTos(): Observable<String>
    fun getAboutDefamation(): Observable<String>
}
