package com.server.auditor.ssh.client.utils.date

import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/** Differences between dates. */
object DateDiffCalculator {

    /**
     * How many calendar days ([Calendar.DATE], the one unit supported) [to] lies before [from]:
     * days are counted by date, whatever the times of day.
     */
    fun calculateDifference(from: Calendar, to: Calendar, unit: Int): Long {
        require(unit == Calendar.DATE) { "unsupported unit $unit" }
        val millis = startOfDay(from) - startOfDay(to)
        return (millis.toDouble() / TimeUnit.DAYS.toMillis(1)).roundToLong()
    }

    private fun startOfDay(calendar: Calendar): Long = (calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
