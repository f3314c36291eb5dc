package com.server.auditor.ssh.client.repositories.teamtrial

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.synchronization.api.ApiClient

/** The server's checkout page for buying the team's plan. */
class CheckoutUrlSource(private val apiClient: ApiClient = App.getApiClient()) {

    fun getCheckoutPageUrl(): String = apiClient.post("api/v1/team/checkout/", null).get("url").asString
}
