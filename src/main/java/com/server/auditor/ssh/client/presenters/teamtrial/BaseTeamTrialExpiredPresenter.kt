package com.server.auditor.ssh.client.presenters.teamtrial

import android.util.Patterns
import androidx.lifecycle.LiveData
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.contracts.teamtrial.CloseableInitView
import com.server.auditor.ssh.client.repositories.teamtrial.TrialExpiryChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

/**
 * Shared by the team-trial-expired sheets: sets up their view and follows the account sync, whose
 * [status] the sheets observe.
 */
abstract class BaseTeamTrialExpiredPresenter<V : CloseableInitView> : MvpPresenter<V>() {

    /** The account sync's outcome: processing, success, offline or failed. */
    val status: LiveData<String> = ServiceLocator.getInstance().bulkAccountResult

    private val preferences = ServiceLocator.getInstance().insensitiveKeyValueRepository
    private val trialExpiryChecker =
        TrialExpiryChecker(ServiceLocator.getInstance().keyValueStorage, Dispatchers.IO)

    /**
     * Any stored screen type other than empty or the two subscribed-owner types counts as true. A
     * missing key reads as empty, so it gives false.
     */
    protected fun shouldShowDeactivateButton(): Boolean {
        return when (preferences.getString("expired_screen_type", "") as String) {
            "" -> false
            "SUBSCRIBED_TRIAL_TEAM_OWNER" -> false
            "SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS" -> false
            else -> true
        }
    }

    /**
     * The whole URL is lowercased, then its host must equal stripeCheckoutDomain exactly, so
     * subdomains and lookalike hosts are rejected.
     */
    protected fun isValidCheckoutUrl(url: String, stripeCheckoutDomain: String): Boolean {
        val lowercaseUrl = url.lowercase(Locale.getDefault())
        if (!Patterns.WEB_URL.matcher(lowercaseUrl).matches())
            return false

        // Some strings pass the WEB_URL pattern yet URL rejects them; those count as invalid.
        return try {
            URL(lowercaseUrl).host == stripeCheckoutDomain
        } catch (e: MalformedURLException) {
            false
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    /** A failed or offline sync leaves the flow where it is. */
    fun onTrialError() = Unit

    /**
     * The synced account has no expired screen any more while its trial has ended: it was paid
     * for (e.g. at the checkout page), so the flow has nothing left to ask. An extended trial
     * (running again) leaves the flow to its own sheets.
     */
    fun onTrialSuccess() {
        presenterScope.launch {
            val expiredScreenType =
                preferences.getString(ServiceLocator.EXPIRED_SCREEN_TYPE_KEY, "")
            if (expiredScreenType.isNullOrEmpty() &&
                trialExpiryChecker.getTrialExpiryState() == "expired"
            ) {
                viewState.closeFlow()
            }
        }
    }
}
