package com.server.auditor.ssh.client.navigation

/** What the expired-subscription dialogs report to whoever opened them. */
interface NavigationCallback {
    /** The flow has ended. */
    fun onDismissed()

    /** A plan overview was opened in the flow's place; it reports [onDismissed] when it closes. */
    fun onChoosePlanRequested() {}
}
