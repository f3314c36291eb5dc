package com.server.auditor.ssh.client.repositories.teamtrial

import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository
import com.server.auditor.ssh.client.app.ServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** The trial's expiry and the team's invitations, as the account sync stored them. */
class TrialExpiryChecker(
    private val keyValueStorage: InsensitiveKeyValueRepository,
    private val dispatcher: CoroutineDispatcher
) {

    /** Whole days until the trial ends; 0 or less once it has ended or when no date is known. */
    suspend fun getDaysUntilExpiry(): Int = withContext(dispatcher) {
        val expiresAt = parse(keyValueStorage.getString(ServiceLocator.TRIAL_EXPIRES_AT_KEY, ""))
            ?: return@withContext 0
        val millis = expiresAt - System.currentTimeMillis()
        if (millis <= 0) 0 else TimeUnit.MILLISECONDS.toDays(millis).toInt() + 1
    }

    /** "expired" once the trial has ended, else "active". */
    suspend fun getTrialExpiryState(): String =
        if (getDaysUntilExpiry() > 0) "active" else "expired"

    suspend fun getInvitationsCount(): Int = withContext(dispatcher) {
        keyValueStorage.getInt(ServiceLocator.TEAM_INVITATIONS_COUNT_KEY, 0)
    }

    private fun parse(date: String?): Long? {
        if (date.isNullOrEmpty()) return null
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            format.parse(date)?.time
        } catch (e: ParseException) {
            null
        }
    }
}
