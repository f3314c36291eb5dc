package com.server.auditor.ssh.client.domain.teamtrial

import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository
import com.server.auditor.ssh.client.app.ServiceLocator

/** The account type that the choose-plan header is titled by, as the account sync stored it. */
class HeaderTitleLoader(
    private val insensitiveKeyValueRepository: InsensitiveKeyValueRepository,
    private val listener: Listener
) {

    interface Listener {
        fun onUserTypeReceived(userType: String)
    }

    fun load() {
        listener.onUserTypeReceived(
            insensitiveKeyValueRepository.getString(ServiceLocator.EXPIRED_SCREEN_TYPE_KEY, "") ?: ""
        )
    }
}
