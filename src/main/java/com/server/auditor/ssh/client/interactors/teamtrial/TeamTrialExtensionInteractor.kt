/*
 * Requests a team trial extension through callServer and reads valid_until as a string and
 * number_of_credits as an int into a pair for onRequestTeamTrialExtensionSuccess. A 403 becomes
 * onRequestTeamTrialExtensionNotAllowed, and other HTTP failures pass on their message or an empty
 * string. Timeouts, network errors and other runtime exceptions each reach their own method.
 */
package com.server.auditor.ssh.client.interactors.teamtrial

import com.server.auditor.ssh.client.interactors.callServer
import com.server.auditor.ssh.client.repositories.teamtrial.TrialExtensionRemoteRepository
import java.net.HttpURLConnection

/** Asks the server to extend the team trial; the outcome goes to the callback. */
class TeamTrialExtensionInteractor(
    private val remoteRepository: TrialExtensionRemoteRepository,
    private val callback: Callback
) {

    interface Callback {
        fun onRequestTeamTrialExtensionSuccess(validUntil: String, numberOfCredits: Int)
        fun onRequestTeamTrialExtensionNotAllowed()
        fun onRequestTeamTrialExtensionFailed(errorMessage: String)
        fun onRequestTeamTrialExtensionNetworkError()
        fun onRequestTeamTrialExtensionTimeoutError()
        fun onRequestTeamTrialExtensionUnknownError()
    }

    suspend fun requestTrialExtension() = callServer(
        {
            val answer = remoteRepository.requestTrialExtension()
            // Both fields are read inside the blocking call, so any RuntimeException thrown while
            // reading them ends in onRequestTeamTrialExtensionUnknownError.
            answer.get("valid_until").asString to answer.get("number_of_credits").asInt
        },
        onFailed = {
            // the server refuses a team's second extension
            if (it.status == HttpURLConnection.HTTP_FORBIDDEN) {
                callback.onRequestTeamTrialExtensionNotAllowed()
            } else {
                callback.onRequestTeamTrialExtensionFailed(it.message ?: "")
            }
        },
        onTimeout = callback::onRequestTeamTrialExtensionTimeoutError,
        onNetworkError = callback::onRequestTeamTrialExtensionNetworkError,
        onUnknownError = callback::onRequestTeamTrialExtensionUnknownError,
        onResult = { (validUntil, credits) -> callback.onRequestTeamTrialExtensionSuccess(validUntil, credits) }
    )
}
