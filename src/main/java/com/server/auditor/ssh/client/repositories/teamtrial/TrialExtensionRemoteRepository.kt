package com.server.auditor.ssh.client.repositories.teamtrial

import com.google.gson.JsonObject
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.synchronization.api.ApiClient

/** The server's team-trial extension. */
class TrialExtensionRemoteRepository(private val apiClient: ApiClient = App.getApiClient()) {

    /** Asks for the extension; answers its end (`valid_until`) and `number_of_credits`. */
    fun requestTrialExtension(): JsonObject = apiClient.post("api/v1/team/trial/extend/", null)
}
