package com.server.auditor.ssh.client.utils.analytics

object AnalyticsEvents {
    /** The screen a purchase starts from. */
    enum class PurchaseScreen {
        CHOOSE_PLAN_SCREEN,
        TRIAL_EXPIRED_SCREEN
    }
}
