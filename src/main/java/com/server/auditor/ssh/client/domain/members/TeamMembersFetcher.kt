/*
 * Loads the team members from TeamApi and reports one of three outcomes to the listener. An
 * ApiClient.HttpException means failure, an IOException means a network error, and otherwise the
 * members are passed on. Other exceptions leave fetch without any callback.
 */
package com.server.auditor.ssh.client.domain.members

import com.server.auditor.ssh.client.data.teams.TeamApi
import com.server.auditor.ssh.client.models.teams.TeamMember
import com.server.auditor.ssh.client.synchronization.api.ApiClient
import java.io.IOException

/** Fetches the team's members; the outcome goes to the listener on the caller's thread. */
class TeamMembersFetcher(private val teamApi: TeamApi, private val listener: Listener) {

    interface Listener {
        fun onSuccessTeamMembersFetched(teamMembers: List<TeamMember>)
        fun onNetworkErrorDuringTeamMembersFetching()
        fun onFailedTeamMembersFetched()
    }

    suspend fun fetch() {
        val members = try {
            teamApi.getTeamMembers()
        } catch (e: ApiClient.HttpException) {
            // Returning here skips the success callback, so exactly one listener method runs per
            // caught outcome.
            return listener.onFailedTeamMembersFetched()
        } catch (e: IOException) {
            return listener.onNetworkErrorDuringTeamMembersFetching()
        }
        listener.onSuccessTeamMembersFetched(members)
    }
}
