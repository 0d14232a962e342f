/*
 * Maps a room name, given as one of a fixed set of escaped Unicode strings, to a short lowercase
 * room key by exact match inside a single when expression. The companion function needs no
 * instance and keeps no state, so each call depends only on its argument. Any input outside the
 * listed keys, including an empty string, yields "all".
 */
package com.jalnovan.android.app.new_code.utils

class RoomNameEnThUtils {
    companion object {
        /**
         * Matching uses String equality, so the argument must equal a key code point for code
         * point. A trailing space, or the same visible text written with a different sequence of
         * code points, misses every branch and falls to the default.
         */
        fun convertRoomNameThToRoomNameEn(roomNameTH: String): String {
            // Branches are tried top to bottom and the first equal key wins. The fallback and one
            // listed key both return "all", so a caller that receives "all" cannot tell whether
            // its input matched: an unknown name such as "abc" and that listed key give the same
            // result.
            return when (roomNameTH) {
                "\u0e2a\u0e22\u0e32\u0e21\u0e2a\u0e41\u0e04\u0e27\u0e23\u0e4c" -> "siam"
                "\u0e41\u0e01\u0e47\u0e14\u0e40\u0e08\u0e47\u0e15" -> "gadget"
                "\u0e40\u0e09\u0e25\u0e34\u0e21\u0e44\u0e17\u0e22" -> "chalermthai"
                "\u0e01\u0e23\u0e35\u0e19\u0e42\u0e0b\u0e19" -> "greenzone"
                "\u0e01\u0e23\u0e38\u0e07\u0e42\u0e0b\u0e25" -> "korea"
                "\u0e1a\u0e32\u0e07\u0e02\u0e38\u0e19\u0e1e\u0e23\u0e2b\u0e21" -> "tvshow"
                "\u0e42\u0e15\u0e4a\u0e30\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e41\u0e1b\u0e49\u0e07" -> "beauty"
                "\u0e23\u0e27\u0e21\u0e21\u0e34\u0e15\u0e23" -> "all"
                "\u0e0b\u0e34\u0e25\u0e34\u0e04\u0e2d\u0e19\u0e27\u0e31\u0e25\u0e40\u0e25\u0e22\u0e4c" -> "siliconvalley"
                "\u0e01\u0e25\u0e49\u0e2d\u0e07" -> "camera"
                "\u0e0a\u0e32\u0e22\u0e04\u0e32" -> "home"
                "\u0e23\u0e31\u0e0a\u0e14\u0e32" -> "ratchada"
                "\u0e28\u0e32\u0e2a\u0e19\u0e32" -> "religious"
                "\u0e2a\u0e34\u0e19\u0e18\u0e23" -> "sinthorn"
                "\u0e01\u0e32\u0e23\u0e4c\u0e15\u0e39\u0e19" -> "cartoon"
                "\u0e1a\u0e32\u0e07\u0e23\u0e31\u0e01" -> "bangrak"
                "\u0e1e\u0e31\u0e19\u0e17\u0e34\u0e1b" -> "jalnovan"
                "\u0e28\u0e38\u0e20\u0e0a\u0e25\u0e32\u0e28\u0e31\u0e22" -> "supachalasai"
                "\u0e01\u0e49\u0e19\u0e04\u0e23\u0e31\u0e27" -> "food"
                "\u0e2b\u0e27\u0e49\u0e32\u0e01\u0e2d" -> "wahkor"
                "\u0e2a\u0e35\u0e25\u0e21" -> "silom"
                "\u0e40\u0e09\u0e25\u0e34\u0e21\u0e01\u0e23\u0e38\u0e07" -> "chalermkrung"
                "\u0e08\u0e15\u0e38\u0e08\u0e31\u0e01\u0e23" -> "jatujak"
                "\u0e23\u0e32\u0e0a\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19" -> "rajdumnern"
                "\u0e1a\u0e25\u0e39\u0e41\u0e1e\u0e25\u0e19\u0e40\u0e19\u0e47\u0e15" -> "blueplanet"
                "\u0e0a\u0e32\u0e19\u0e40\u0e23\u0e37\u0e2d\u0e19" -> "family"
                "\u0e2a\u0e27\u0e19\u0e25\u0e38\u0e21\u0e1e\u0e34\u0e19\u0e35" -> "lumpini"
                "\u0e20\u0e39\u0e21\u0e34\u0e20\u0e32\u0e04" -> "region"
                "\u0e16\u0e19\u0e19\u0e19\u0e31\u0e01\u0e40\u0e02\u0e35\u0e22\u0e19" -> "writer"
                "\u0e1e\u0e23\u0e2b\u0e21\u0e0a\u0e32\u0e15\u0e34" -> "horoscope"
                "\u0e44\u0e23\u0e49\u0e2a\u0e31\u0e07\u0e01\u0e31\u0e14" -> "isolate"
                "\u0e44\u0e01\u0e25\u0e1a\u0e49\u0e32\u0e19" -> "klaibann"
                "\u0e28\u0e32\u0e25\u0e32\u0e1b\u0e23\u0e30\u0e0a\u0e32\u0e04\u0e21" -> "social"
                "\u0e14\u0e34\u0e42\u0e2d\u0e25\u0e14\u0e4c\u0e2a\u0e22\u0e32\u0e21" -> "theoldsiam"
                "\u0e2b\u0e49\u0e2d\u0e07\u0e2a\u0e21\u0e38\u0e14" -> "library"
                "\u0e41\u0e01\u0e25\u0e40\u0e25\u0e2d\u0e23\u0e35\u0e48" -> "gallery"
                "\u0e2b\u0e2d\u0e28\u0e34\u0e25\u0e1b\u0e4c" -> "art"
                "\u0e21\u0e32\u0e1a\u0e38\u0e0d\u0e04\u0e23\u0e2d\u0e07" -> "mbk"
                else -> "all"
            }
        }
    }
}
