package com.server.auditor.ssh.client.domain.teamtrial

import android.content.SharedPreferences
import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository

/** Tells of changes to the settings, to one listener, however often it is asked to observe. */
class TrialPreferencesObserver(private val insensitiveKeyValueRepository: InsensitiveKeyValueRepository) {

    private var changeListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    fun observe(listener: (SharedPreferences, String) -> Unit) {
        if (changeListener == null) {
            // Held here: the settings keep their listeners only weakly.
            changeListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
                if (key != null) listener(preferences, key)
            }.also(insensitiveKeyValueRepository::registerOnSharedPreferenceChangeListener)
        }
    }
}
