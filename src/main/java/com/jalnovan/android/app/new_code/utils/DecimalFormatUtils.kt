/*
 * Formats an integer with thousands grouping in the default locale, for example 1234567 as
 * "1,234,567".
 */
package com.jalnovan.android.app.new_code.utils

import java.text.DecimalFormat

class DecimalFormatUtils {
    companion object{
        fun getDecimalFormat(num: Int): String? {
            val decimalFormat = DecimalFormat("#,###,###")
            return  decimalFormat.format(num)
        }
    }

}
