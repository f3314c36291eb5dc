/*
 * Base presenter for the expired-trial flow, which sends the result of an account-details fetch
 * down one of two paths. Once the view first attaches, it asks the view to initialise. A failed
 * fetch, or a successful one when an expired screen type is already stored, goes to the subclass
 * hook onTrialStateResolved. A successful fetch with no stored type instead runs
 * checkAndShowExpiredScreen. Both the stored-type check and the restorer read the repository that
 * ServiceLocator holds.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import androidx.lifecycle.LiveData
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.interactors.premium.PurchaseRestorer
import com.server.auditor.ssh.client.view.ProgressFlowView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

abstract class BasePremiumTrialExpiredPresenter<V : ProgressFlowView> : MvpPresenter<V>() {

    /**
     * Taken once from the locator and handed out unchanged by getBulkAccountResult.
     */
    private val bulkAccountResult: LiveData<String> = ServiceLocator.getInstance().bulkAccountResult
    private val keyValueStorage = PurchaseRestorer(ServiceLocator.getInstance().insensitiveKeyValueRepository)

    // True when no expired screen type has been stored yet
    private val hasNoExpiredScreenType: Boolean
        get() {
            val screenType =
                ServiceLocator.getInstance().insensitiveKeyValueRepository.getString(EXPIRED_SCREEN_TYPE_KEY, "")
            // The key is read again on every access and never cached, and either null or empty
            // counts as no type stored.
            return screenType.isNullOrEmpty()
        }

    fun getBulkAccountResult(): LiveData<String> {
        return bulkAccountResult
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch { viewState.initView() }
    }

    fun onFetchAccountDetailsFailed() {
        presenterScope.launch {
            onTrialStateResolved()
        }
    }

    fun onFetchAccountDetailsSuccess() {
        presenterScope.launch {
            // Subclasses that override either branch decide what a first-time expiry does, as
            // opposed to one already recorded.
            if (hasNoExpiredScreenType) {
                checkAndShowExpiredScreen()
            } else {
                onTrialStateResolved()
            }
        }
    }

    // Runs the restorer, then closes the flow
    protected open suspend fun checkAndShowExpiredScreen() {
        keyValueStorage.restore()
        viewState.closeFlow()
    }

    /**
     * By default this does nothing, so a subclass must override it to react.
     */
    protected open fun onTrialStateResolved() = Unit

    companion object {
        private const val EXPIRED_SCREEN_TYPE_KEY = "expired_screen_type"
    }
}
