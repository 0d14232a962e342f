/*
 * Declares storage for the full club list and for the member's pinned clubs; both lists are read
 * back as Rx Single lists.
 */
package com.jalnovan.android.data.source.room

import com.jalnovan.android.data.model.entity.ClubEntity
import com.jalnovan.android.data.model.entity.PinnedClubEntity
import io.reactivex.Single

abstract class ClubDao {

    abstract fun insertAll(clubs: List<ClubEntity>)

    abstract fun insertPinnedClub(club: PinnedClubEntity): Long

    abstract fun deletePinnedClub(club: PinnedClubEntity): Int

    abstract fun clear()

    abstract fun getClubs(): Single<List<ClubEntity>>

    abstract fun getPinnedClubs(): Single<List<PinnedClubEntity>>
}
