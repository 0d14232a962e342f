/*
 * Scans community check entries for a room tag, where a result of true means no entry matched.
 */
package com.jalnovan.android.app.utils

import com.jalnovan.android.app.new_code.repository.data.community.CommunityCheckDataModel

class CheckDataUtils {

    companion object {
        fun checkCommunityAlreadyHaveRoomTag(
            listHaveRoomTag: ArrayList<CommunityCheckDataModel>,
            roomTagId: Int,
            roomTagName: String,
            type: String
        ): Boolean {
            listHaveRoomTag.forEach {
                if (it.roomTagId != roomTagId
                    || it.roomTagName != roomTagName
                    || it.type != type
                ) return@forEach
                // One entry equal on all three of id, name and type ends the search with false,
                // and an empty list gives true.
                return false
            }
            return true
        }
    }

}
