package com.server.auditor.ssh.client.repositories.teamtrial

import com.google.gson.JsonObject
import com.server.auditor.ssh.client.app.ServiceLocator

/** The team state that the app keeps. */
class TeamTrialLocalRepository {

    /** Keeps the account that the server answered after a team-trial change. */
    fun saveAccount(serviceLocator: ServiceLocator, account: JsonObject) {
        serviceLocator.storeAccount(account)
    }
}
