package com.server.auditor.ssh.client.domain.teamtrial

import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter

/**
 * The expired state of the account's team as the account sync stored it. The owner of an expired
 * team is told apart by whether the team has members besides the owner or shared groups, as the
 * choose-plan rules need it.
 */
class TeamStateLoader(
    private val insensitiveKeyValueRepository: InsensitiveKeyValueRepository,
    private val groupDBAdapter: GroupDBAdapter,
    private val listener: Listener
) {

    interface Listener {
        fun onTeamTrialExpired(expiredType: String)
    }

    fun load() {
        val expiredType = insensitiveKeyValueRepository.getString(ServiceLocator.EXPIRED_SCREEN_TYPE_KEY, "") ?: ""
        listener.onTeamTrialExpired(
            when {
                expiredType != "TEAM_OWNER" -> expiredType
                insensitiveKeyValueRepository.getInt(ServiceLocator.TEAM_MEMBERS_COUNT_KEY, 0) > 0
                    || groupDBAdapter.itemList.any { it.isShared } -> "TRIAL_TEAM_OWNER"
                else -> "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS"
            }
        )
    }
}
