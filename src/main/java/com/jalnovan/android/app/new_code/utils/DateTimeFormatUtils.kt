/*
 * Formats UTC timestamps for display as a current timestamp string, a day-month-year label in a
 * chosen style, or a relative "time ago" label. Each public method builds its own SimpleDateFormat
 * and passes it through private helpers. The helpers set the formatter to GMT, parse and reformat
 * the string, then read calendar fields from it. Month names come from string-array resources, and
 * years are shifted to the Buddhist Era. Input that getStartStrDateTime cannot parse throws
 * ParseException to the caller.
 */
package com.jalnovan.android.app.new_code.utils

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.androidx.util.ResourceUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateTimeFormatUtils {
    companion object{
        /**
         * Style keys for getFullStrDateTime: F picks the full month name and S the short one; the
         * year is left out (N), printed whole (F) or cut to its last two digits (S).
         */
        const val MONTH_F_YEAR_N = "MONTH_F_YEAR_N"
        const val MONTH_S_YEAR_N = "MONTH_S_YEAR_N"
        const val MONTH_S_YEAR_F = "MONTH_S_YEAR_F"
        const val MONTH_S_YEAR_S = "MONTH_S_YEAR_S"
        const val MONTH_F_YEAR_S = "MONTH_F_YEAR_S"
        const val MONTH_F_YEAR_F = "MONTH_F_YEAR_F"

        /**
         * Whole seconds since the epoch; integer division drops the milliseconds.
         */
        fun getTimeSeconds(): Long = System.currentTimeMillis() / 1000

        /**
         * Current time with milliseconds, formatted in GMT.
         */
        fun getTimeStampSSS(): String{
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            sdf.timeZone = TimeZone.getTimeZone("GMT")
            return getEndStrDateTime(sdf)
        }

        /**
         * Normalises strDateTime through a GMT formatter, then renders it in the style named by
         * type; an unknown type gives an empty string.
         */
        fun getDateTimeFormatSSS(strDateTime: String, type: String): String{
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            return getFullStrDateTime(sdf, getStartStrDateTime(sdf, strDateTime), type)
        }

        fun getDateTimeFormatCompare(strDateTime: String): String{
            val tDateTime = strDateTime.toLowerCase()
            // Input with a fractional part gets the millisecond pattern, otherwise the
            // seconds-only one; the same formatter then parses the input and formats now, so the
            // two strings share one pattern.
            val sdf = if(tDateTime.contains(".")) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            }else{
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            }
            // This must run before getEndStrDateTime because it sets the formatter's zone to GMT,
            // which the current-time string then also uses.
            val startDate: String = getStartStrDateTime(sdf, strDateTime)
            val endDate: String = getEndStrDateTime(sdf)

            val different = getDifferentSeconds(sdf, startDate, endDate)

            // These values count seconds, matching what getDifferentSeconds returns; for example a
            // gap of 4000 is under a day but over an hour, giving 4000 / 3600 = 1 hour.
            val SECOND_MILLIS = 1
            val MINUTE_MILLIS = 60 * SECOND_MILLIS
            val HOUR_MILLIS = 60 * MINUTE_MILLIS
            val DAY_MILLIS = 24 * HOUR_MILLIS

            return when {
                // Zero or negative gaps, including timestamps in the future, show the "now" text.
                different <= 0 -> {
                    ResourceUtils.getString(R.string.txt_date_time_now)
                }
                different < MINUTE_MILLIS -> {
                    different.toString() + " " + ResourceUtils.getString(R.string.txt_date_time_second)
                }
                different < HOUR_MILLIS -> {
                    "${(different / MINUTE_MILLIS)} ${ResourceUtils.getString(R.string.txt_date_time_minute)}"
                }
                different < DAY_MILLIS -> {
                    "${(different / HOUR_MILLIS)} ${ResourceUtils.getString(R.string.txt_date_time_hour)}"
                }
                else -> {
                    // Gaps of a day or more show the date itself, adding the year only when it
                    // differs from the current year.
                    val yearStart = getYear(sdf, startDate)
                    val yearEnd = getYear(sdf, endDate)
                    if (yearStart == yearEnd) {
                        getFullStrDateTime(sdf, startDate, MONTH_S_YEAR_N)
                    } else {
                        getFullStrDateTime(sdf, startDate, MONTH_S_YEAR_F)
                    }
                }
            }
        }

        private fun getEndStrDateTime(formatter: SimpleDateFormat): String {
            return formatter.format(Date())
        }

        private fun getStartStrDateTime(formatter: SimpleDateFormat, strDateTime: String): String {
            formatter.timeZone = TimeZone.getTimeZone("GMT")
            // Round-trips the string so it follows exactly the formatter's pattern.
            return formatter.format(formatter.parse(strDateTime))
        }

        private fun getDifferentSeconds(
            formatter: SimpleDateFormat,
            startStrDateTime: String,
            endStrDateTime: String
        ): Long {
            // Both strings go through the same GMT formatter, so the difference is pure elapsed
            // time; dividing by 1000 truncates it to whole seconds.
            val startDate = formatter.parse(startStrDateTime)
            val endDate = formatter.parse(endStrDateTime)
            //milliseconds
            val different: Long = endDate.time - startDate.time
            return different / 1000
        }

        private fun getYear(formatter: SimpleDateFormat, startStrDateTime: String): Int {
            // Stays 0 when parsing fails.
            var yearThai = 0
            try {
                val date: Date = formatter.parse(startStrDateTime)
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Buddhist Era year
                yearThai = calendar.get(Calendar.YEAR) + 543
            } catch (e:ParseException){
                e.printStackTrace()
            }
            return yearThai
        }

        private fun getFullStrDateTime(
            formatter: SimpleDateFormat,
            startStrDateTime: String,
            type: String
        ): String{
            // Entries are looked up by Calendar.MONTH, which is zero-based, so index 0 is the
            // first month.
            val monthShort = ResourceUtils.getTypedArray(R.array.months_short)
            val monthFull = ResourceUtils.getTypedArray(R.array.months_full)
            var dateTime = ""
            var monthTime = 0
            var yearThai: Int = 0
            var dateDayOfMonth = 0
            // If parsing fails, day, month and year all stay 0, so month index 0 is still looked
            // up.
            try {
                val date: Date = formatter.parse(startStrDateTime)
                // Fields come from a default Calendar, so day, month and year follow the device
                // time zone rather than GMT.
                val calendar = Calendar.getInstance()
                calendar.time = date
                monthTime = calendar.get(Calendar.MONTH)
                // Buddhist Era year
                yearThai = calendar.get(Calendar.YEAR) + 543
                dateDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            } catch (e:ParseException){
                e.printStackTrace()
            }
            dateTime =  when(type){
                MONTH_F_YEAR_N -> {
                    String.format(
                        "%s %s",
                        dateDayOfMonth,  monthFull!!.getString(monthTime))
                }
                MONTH_S_YEAR_N -> {
                        String.format(
                            "%s %s",
                            dateDayOfMonth,  monthShort!!.getString(monthTime))
                }
                MONTH_S_YEAR_F -> {
                        String.format(
                            "%s %s %s",
                            dateDayOfMonth, monthShort!!.getString(monthTime), yearThai)
                }
                MONTH_S_YEAR_S -> {
                        String.format(
                            "%s %s %s",
                            dateDayOfMonth, monthShort!!.getString(monthTime), getShotYear(yearThai.toString()))
                }
                MONTH_F_YEAR_S -> {
                        String.format(
                            "%s %s %s",
                            dateDayOfMonth, monthFull!!.getString(monthTime), getShotYear(yearThai.toString()))
                }
                MONTH_F_YEAR_F -> {
                        String.format(
                            "%s %s %s",
                            dateDayOfMonth, monthFull!!.getString(monthTime), yearThai)
                }
                else -> {
                    ""
                }
            }
            // The typed arrays must not be used after they are recycled here.
            monthShort?.recycle()
            monthFull?.recycle()
            return dateTime
        }

        /**
         * Keeps the last two characters, for example "2567" gives "67".
         */
        private fun getShotYear(year: String):String{
            return year.substring((year.length -2))
        }
    }
}
