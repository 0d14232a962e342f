package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.uimodel.Club
import com.jalnovan.androidx.paging.PagedListDataResult
import io.reactivex.Observable

/**
 * The clubs (from the stored club list), the member's pinned clubs and their order, and a club's
 * topics.
 */
interface ClubRepository {
    /**
     * The club's topics, paged from [initialKey] (null: the first page); the extra value is the
     * club's name.
     */
    fun loadTopics(clubId: String?, initialKey: String?): PagedListDataResult<Any, String>

    /** The pinned clubs in their order, then the other clubs. */
    fun getClubList(): Observable<List<Club>>

    /** Pins the club after the clubs pinned before it. */
    fun pinClub(club: Club): Observable<Unit>

    fun unpinClub(club: Club): Observable<Unit>

    /** Moves the pinned [fromClub] to the place of the pinned [toClub]. */
    fun swapClub(fromClub: Club, fromPosition: Int, toClub: Club, toPosition: Int): Observable<Unit>
}
