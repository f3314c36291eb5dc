package com.server.auditor.ssh.client.utils.sorting

import java.util.Calendar

/** Days as an English date shows them. */
object DayFormatter {

    /** The day of the month as an ordinal: "1st", "2nd", "3rd", "11th", "24th". */
    fun formatDay(calendar: Calendar): String {
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val suffix = when {
            day in 11..13 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            else -> "th"
        }
        return "$day$suffix"
    }
}
