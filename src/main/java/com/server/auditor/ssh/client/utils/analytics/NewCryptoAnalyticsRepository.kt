package com.server.auditor.ssh.client.utils.analytics

import android.util.Log

/** Stand-in for the analytics service, which can't be had here: it logs the new-crypto events. */
class NewCryptoAnalyticsRepository {

    fun trackMigrationOpened() {
        Log.i("Analytics", "new crypto migration opened")
    }
}
