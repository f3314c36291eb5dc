package com.server.auditor.ssh.client.navigation

import android.content.SharedPreferences

/** The ids of the in-app messages whose action was taken, kept in the app's settings: they are suppressed from then on. */
class NotificationForceActionInteractor(private val preferences: SharedPreferences) {

    fun isSuppressed(id: Int): Boolean = handledIds().contains(id.toString())

    fun markHandled(id: Int) {
        preferences.edit().putStringSet(HANDLED_IDS_KEY, handledIds() + id.toString()).apply()
    }

    private fun handledIds(): Set<String> = preferences.getStringSet(HANDLED_IDS_KEY, null) ?: emptySet()

    private companion object {
        const val HANDLED_IDS_KEY = "handled_in_app_message_ids"
    }
}
