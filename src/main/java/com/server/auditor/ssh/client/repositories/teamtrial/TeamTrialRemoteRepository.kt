package com.server.auditor.ssh.client.repositories.teamtrial

import com.google.gson.JsonObject
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.synchronization.api.ApiClient

/** The server's team-trial calls. */
class TeamTrialRemoteRepository(private val apiClient: ApiClient = App.getApiClient()) {

    /** Ends the team trial; answers the account as it is afterwards. */
    fun deactivateTeamTrial(): JsonObject = apiClient.post("api/v1/team/trial/deactivate/", null)

    /** The team's shared `groups` and `hosts`. */
    fun fetchSharedData(): JsonObject = apiClient.get("api/v1/team/shared/")
}
