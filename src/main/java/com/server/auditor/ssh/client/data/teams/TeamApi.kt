package com.server.auditor.ssh.client.data.teams

import android.net.Uri
import com.server.auditor.ssh.client.models.teams.TeamMember
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.io.IOException

/** The server's team calls, run in the app's [scope]. */
class TeamApi(private val apiClient: ApiClient, private val scope: CoroutineScope) {

    /** The members of the account's team; ApiClient's IOExceptions tell why it failed. */
    suspend fun getTeamMembers(): List<TeamMember> = scope.async { fetchTeamMembers() }.await()

    /** [getTeamMembers] on the calling thread. */
    @Throws(IOException::class)
    fun fetchTeamMembers(): List<TeamMember> =
        apiClient.get("api/v1/team/members/").getAsJsonArray("members").map {
            val member = it.asJsonObject
            TeamMember(
                member.get("id").asLong,
                member.get("name").asString,
                member.get("is_online").asBoolean,
                SyncServiceHelper.string(member, "avatar")?.let(Uri::parse)
            )
        }
}
