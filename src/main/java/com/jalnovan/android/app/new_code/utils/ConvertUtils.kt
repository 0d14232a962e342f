/*
 * Two conversion helpers: a linear search of a Room list that maps an English room name to its
 * description, and a formatter that shortens a numeric string to one decimal place with a
 * magnitude suffix.
 */
package com.jalnovan.android.app.new_code.utils

import com.jalnovan.android.data.uimodel.Room
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.math.pow

class ConvertUtils {
    companion object {
        fun getRoomDescriptionFromRoomName(listRoom: ArrayList<Room>, roomNameEN: String): String? {
            var roomNameThai: String? = null
            var roomDetail: Room
            if (listRoom.size > 0) {
                for (i in listRoom.indices) {
                    roomDetail = listRoom[i]
                    // The first match wins; no match or an empty list returns null.
                    if (roomDetail.nameEn == roomNameEN) {
                        roomNameThai = roomDetail.description
                        break
                    }
                }
            }
            return  roomNameThai
        }

        // Format 8500 to 8.5K
        fun convertFormatToK(strNumber: String): String {
            val numValue: Long = strNumber.toLong()
            val formatter = DecimalFormat("###.#")
            formatter.roundingMode = RoundingMode.DOWN
            if (numValue < 1000) return formatter.format(numValue)
            // exp counts factors of 1000. For example, 1234567 gives exp 2, the value 1.234567 is
            // truncated to "1.2", and suffix index 1 picks "M".
            val exp: Int = (Math.log(numValue.toDouble()) / Math.log(1000.0)).toInt()
            return formatter.format((numValue / 1000.0.pow(exp.toDouble()))) + "KMGTPE"[exp - 1]
        }
    }
}
