package com.server.auditor.ssh.client.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The date of a server's UTC date-time ("2026-12-24T10:00:00Z"), or null when it is none. */
fun String.convertDateTime(): Date? {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        format.parse(this)
    } catch (e: ParseException) {
        null
    }
}
