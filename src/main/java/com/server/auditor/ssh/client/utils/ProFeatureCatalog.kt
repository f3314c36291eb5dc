package com.server.auditor.ssh.client.utils

/** The Pro features and where the plan screens are opened from. */
object ProFeatureCatalog {
    class Feature {
        enum class ChoosePlanSource {
            TRIAL_EXPIRED,
            ENABLE_SYNC_WARNING
        }
    }
}
