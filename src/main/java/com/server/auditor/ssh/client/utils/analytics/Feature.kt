/*
 * Holds the invite-link source enum that analytics events report.
 */
package com.server.auditor.ssh.client.utils.analytics

/** Analytics parameters. */
class Feature {
    enum class InviteLinkSource {
        INVITE_COLLEAGUES
    }
}
