/*
 * Routes in-app messages by URL. The new-crypto message opens a migration activity, and key
 * exchange messages are shown one at a time as grant-access bottom sheets. Each key exchange
 * message starts a collector in the activity's lifecycle scope. On every resume, the collector
 * checks lock and login state, the expired-dialog flag, the current activity and the top fragment,
 * then enqueues its message and shows the queue head if no sheet is up. The sheet listener closes
 * the loop: confirm and cancel mark the message handled so later checks see it as suppressed, and
 * dismiss dequeues it and starts a message-less pass to show the next one. The queue and
 * sheetShown are shared by all collectors.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.crystalnix.termius.libtermius.wrappers.KeyboardInteractiveRequestActivity
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.GrantAccessBottomSheetDialogFragment
import com.server.auditor.ssh.client.fragments.account.auth.AccountAuthFragment
import com.server.auditor.ssh.client.fragments.userprofile.UserProfileActivity
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamTrialViaSharingFragment
import com.server.auditor.ssh.client.navigation.totp.ChangeEmailRequireTwoFactorCode
import com.server.auditor.ssh.client.navigation.totp.ChangePasswordRequireTwoFactorCode
import com.server.auditor.ssh.client.navigation.totp.LoginRequireTwoFactorCode
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.utils.analytics.NewCryptoAnalyticsRepository
import java.util.LinkedList
import java.util.NoSuchElementException
import java.util.Queue
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class MessageActionRouter(
    private val activity: InAppNotificationRouterActivity,
    private val newCryptoAnalyticsRepository: NewCryptoAnalyticsRepository,
    private val notificationForceActionInteractor: NotificationForceActionInteractor
) {

    /**
     * FIFO; only the head is ever shown. The contains check before add keeps one entry per
     * message, based on InAppMessage equality.
     */
    private val pendingMessages: Queue<InAppMessage> = LinkedList()
    /**
     * True from showing a sheet until its onDismiss, which blocks every other collector from
     * opening a second sheet.
     */
    private var sheetShown = false
    /**
     * The live collector of each message; the same message handed in again replaces its collector.
     */
    private val collectors = HashMap<InAppMessage, Job>()

    /**
     * Descends recursively through NavHostFragment child managers so the visible destination is
     * tested rather than its host. An empty fragment list makes last() throw, which is caught and
     * turned into null; a null manager also gives null.
     */
    private fun findTopFragment(manager: FragmentManager?): Fragment? {
        var fragment = try {
            manager?.fragments?.last()
        } catch (e: NoSuchElementException) {
            null
        }

        if (fragment is NavHostFragment) {
            fragment = findTopFragment(fragment.childFragmentManager)
        }
        return fragment
    }

    private fun isMessageSuppressed(id: Int):Boolean = notificationForceActionInteractor.isSuppressed(id)

    private fun showGrantAccessSheet(inAppMessage: InAppMessage) {
        GrantAccessBottomSheetDialogFragment(inAppMessage, listener)
            .show(activity.supportFragmentManager, "GrantAccessBottomSheetDialogFragment")
        sheetShown = true
    }

    private fun routeToConfirmAccess(inAppMessage: InAppMessage?) {
        val collector = activity.lifecycleScope.launch {
            // The block runs again each time the activity returns to RESUMED, with the same
            // captured message. An early return before enqueuing therefore postpones the message
            // rather than dropping it. Without a message, or once the message has been answered,
            // this pass is the collector's last.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (inAppMessage == null || isMessageSuppressed(inAppMessage.id)) this@launch.cancel()
                val serviceLocator = ServiceLocator.getInstance()
                if (serviceLocator.isLocked || !serviceLocator.isLoggedIn) {
                    // Unlike the other early returns, this drops every queued message. The
                    // collector stays alive, so this message is enqueued again on a later resume
                    // once the user is unlocked and logged in.
                    pendingMessages.clear()
                    return@repeatOnLifecycle
                }

                // Keeps the sheet from stacking over a dialog opened by showExpiredScreenIfNeeded.
                if (TermiusApplication.isExpiredDialogShown()) {
                    return@repeatOnLifecycle
                }

                // The router's activity never changes, so for these activities every pass returns
                // here and messages are never shown by this router.
                if (activity is NewCryptoActivity ||
                    activity is PinScreenActivity ||
                    activity is TermiusTrialExpiredActivity ||
                    activity is FetchingAccountActivity ||
                    activity is DowngradeToPersonalActivity ||
                    activity is UserProfileActivity) {
                    return@repeatOnLifecycle
                }
                // The grant-access sheet is not shown over these screens
                val fragment = findTopFragment(activity.supportFragmentManager)
                if (fragment is AccountAuthFragment ||
                    fragment is AccountStepFragment ||
                    fragment is MasterPassword ||
                    fragment is MasterPasswordExpired ||
                    fragment is LoginRequireTwoFactorCode ||
                    fragment is ChangeEmail ||
                    fragment is ChangeEmailRequireTwoFactorCode ||
                    fragment is ChangePassword ||
                    fragment is ChangePasswordRequireTwoFactorCode ||
                    fragment is TeamTrialViaSharingFragment
                ) {
                    return@repeatOnLifecycle
                }
                // Suppression is checked again because the message may have been handled between
                // resumes. For example, after onConfirm marks it, the message is not re-added.
                if (inAppMessage != null && !isMessageSuppressed(inAppMessage.id) && !pendingMessages.contains(inAppMessage)) {
                    pendingMessages.add(inAppMessage)
                }

                // The head is shown, not necessarily this collector's message. For example, if the
                // queue holds [A, B] when B's collector runs, A is shown.
                val pendingMessage: InAppMessage = pendingMessages.peek() ?: return@repeatOnLifecycle
                if (KeyboardInteractiveRequestActivity.sIsOpened) {
                    return@repeatOnLifecycle
                }
                if (sheetShown) {
                    return@repeatOnLifecycle
                }
                showGrantAccessSheet(pendingMessage)
            }
        }
        // Collectors started for a null message are not tracked; they end themselves on their
        // first pass.
        if (inAppMessage != null) collectors.put(inAppMessage, collector)?.cancel()
    }

    private val listener = object : GrantAccessBottomSheetDialogFragment.GrantAccessListener {
        override fun onConfirm(inAppMessage: InAppMessage) {
            // Marking the message handled makes isMessageSuppressed true, so handleMessage ignores
            // it if it is delivered again. Removing it from the queue and clearing sheetShown are
            // left to onDismiss.
            markMessageHandled(inAppMessage.id)
        }

        override fun onCancel(inAppMessage: InAppMessage) {
            markMessageHandled(inAppMessage.id)
        }

        override fun onDismiss(inAppMessage: InAppMessage) {
            pendingMessages.remove(inAppMessage)
            sheetShown = false
            // A message-less pass shows the next queued message, if there is one and the
            // resume-time checks pass.
            routeToConfirmAccess(null)
        }
    }

    fun handleMessage(inAppMessage: InAppMessage) {
        // Suppressed messages are ignored entirely. URLs matching neither case fall through with
        // no effect.
        if (isMessageSuppressed(inAppMessage.id)) return
        when (inAppMessage.url) {
            "inapp-message://migrate-to-new-crypto" -> migrateToNewCrypto(inAppMessage)
            "inapp-message://kex" -> routeToConfirmAccess(inAppMessage)
        }
    }

    private fun migrateToNewCrypto(inAppMessage: InAppMessage) {

        val serviceLocator = ServiceLocator.getInstance()
        // When migration is unavailable or already done, the message is not marked handled, so a
        // later delivery is checked again.
        if (!serviceLocator.isNewCryptoAvailable)
            return

        if (serviceLocator.isNewCryptoMigrated)
            return

        newCryptoAnalyticsRepository.trackMigrationOpened()

        val intent = Intent(activity, NewCryptoActivity::class.java)
        activity.startActivity(intent)

        // Marked handled as soon as the activity is started, whether or not the migration
        // completes.
        markMessageHandled(inAppMessage.id)
    }

    private fun markMessageHandled(id: Int) {
        notificationForceActionInteractor.markHandled(id)
    }

}
