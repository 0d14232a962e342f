/*
 * Turns the text form of a key=value map into an avatar model, keeping only the small, medium,
 * large and original entries it finds and leaving any that are missing as empty strings.
 */
package com.jalnovan.android.app.new_code.repository.data

class ResultRoomTopicDataAuthorDataModel {

    companion object {
        // Parses a map-like string such as "{medium=..., large=..., small=..., original=...}"
        fun getResultRoomTopicDataAuthorDataModel(strJson: String): ResultDataAuthorModel.ResultDataAuthorAvatarModel {

            var str = strJson
            // Spaces and braces are stripped before splitting, so "{small=a, large=b}" becomes
            // "small=a,large=b"; spaces inside values are removed as well.
            str = str.replace(" ", "")
            str = str.replace("{", "")
            str = str.replace("}", "")
            val arrStr = str.split(",")

            val jalnovanAuthorAvatar =
                ResultDataAuthorModel.ResultDataAuthorAvatarModel("", "", "", "")
            for (item in arrStr) {
                try {
                    // With limit 2, any later '=' stays in the value, so "small=x=1" stores "x=1".
                    val arrData = item.split("=", limit = 2)
                    // Unknown keys match no branch and are ignored; if a key repeats, the last
                    // value wins.
                    when (arrData[0]) {
                        "small" -> {
                            jalnovanAuthorAvatar.small = arrData[1]
                        }
                        "medium" -> {
                            jalnovanAuthorAvatar.medium = arrData[1]
                        }
                        "large" -> {
                            jalnovanAuthorAvatar.large = arrData[1]
                        }
                        "original" -> {
                            jalnovanAuthorAvatar.original = arrData[1]
                        }
                    }
                } catch (ignore: Exception) {
                    // entries without a value are skipped
                }
            }
            return jalnovanAuthorAvatar
        }
    }
}
