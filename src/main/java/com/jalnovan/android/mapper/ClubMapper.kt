/*
 * Builds the club list for the UI: pinned clubs first, flagged true, then the other clubs flagged
 * false; reverseMap turns a Club back into a pinned record.
 */
package com.jalnovan.android.mapper

import com.jalnovan.android.data.model.entity.ClubEntity
import com.jalnovan.android.data.model.entity.PinnedClubEntity
import com.jalnovan.android.data.uimodel.Club

class ClubMapper {
    fun mapAll(pins: List<PinnedClubEntity>, others: List<ClubEntity>): List<Club> {
        val list = mutableListOf<Club>()
        val pinnedIds = pins.map { it.id }
        list.addAll(pins.map { mapPinned(it) })
        // Skip clubs already pinned so a club in both lists shows once, as pinned.
        list.addAll(
            others.filterNot { pinnedIds.contains(it.id) }.map { map(it) }
        )
        return list
    }

    fun map(entity: ClubEntity): Club = Club(
        entity.id,
        entity.name ?: "",
        false
    )

    fun mapPinned(entity: PinnedClubEntity): Club = Club(
        entity.id,
        entity.name,
        true
    )

    fun reverseMap(club: Club): PinnedClubEntity = PinnedClubEntity(
        club.id,
        club.name
    )
}
