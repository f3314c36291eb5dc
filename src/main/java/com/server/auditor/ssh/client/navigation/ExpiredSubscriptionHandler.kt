/*
 * Reads the stored expired-screen type and trial-promo flag and decides whether to interrupt the
 * given activity. Team subscription types start a separate activity and finish this one. Team
 * trial types show a team trial dialog. The listed trial types show a premium trial dialog, but
 * only while the promo flag is false. Both dialog paths require the RESUMED state and share a
 * process-wide "expired dialog shown" flag, so at most one of them is open at a time. The result
 * is true when a screen or dialog was requested, even if the dialog coroutine later skips showing
 * it.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.premium.trial.PremiumTrialExpiredDialog
import com.server.auditor.ssh.client.fragments.team.trialexpired.PreviewTrialExpiredDialog
import kotlinx.coroutines.launch

/**
 * Shared by both dialogs. Clearing the flag on dismiss lets a later call show a dialog again;
 * without it the flag would stay true, and MessageActionRouter would also keep holding back its
 * sheet.
 */
private val dismissCallback = object : NavigationCallback {
    override fun onDismissed() {
        TermiusApplication.setExpiredDialogShown(false)
    }
}

private fun openProTrialExpiredDialog(activity: FragmentActivity) {
    activity.lifecycleScope.launch {
        // The coroutine may run after the activity has left RESUMED. In that case nothing is shown
        // and nothing retries, so the next call to showExpiredScreenIfNeeded has to try again.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (TermiusApplication.isExpiredDialogShown()) {
                return@launch
            }
            val previewPremiumExpiredDialog =
                PremiumTrialExpiredDialog(dismissCallback)
            previewPremiumExpiredDialog.show(
                activity.supportFragmentManager,
                "PreviewPremiumTrialExpiredDialogTag"
            )
            // Set only after show is requested, so a second call that arrives while this dialog is
            // open returns at the check above.
            TermiusApplication.setExpiredDialogShown(true)
        }
    }
}

private fun openTeamTrialExpiredDialog(activity: FragmentActivity) {
    activity.lifecycleScope.launch {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (TermiusApplication.isExpiredDialogShown()) {
                return@launch
            }
            val previewTeamExpiredDialog =
                PreviewTrialExpiredDialog(dismissCallback)
            previewTeamExpiredDialog.show(
                activity.supportFragmentManager,
                "PreviewTrialExpiredDialogTag"
            )
            TermiusApplication.setExpiredDialogShown(true)
        }
    }
}

fun showExpiredScreenIfNeeded(
    activity: FragmentActivity,
    insensitiveKeyValueRepository: InsensitiveKeyValueRepository = ServiceLocator.getInstance()
        .insensitiveKeyValueRepository
): Boolean {
    // A missing key reads as false, meaning the trial dialog is still due.
    val isTrialPromoShowed = insensitiveKeyValueRepository.getBoolean("IS_TRIAL_PROMO_SHOWED", false)
    // A missing key yields the default, which matches no case below and returns false.
    val expiredScreenType = insensitiveKeyValueRepository.getString(
        "expired_screen_type",
        ""
    ) as String
    when (expiredScreenType) {
        "TEAM_MEMBER", "TEAM_OWNER" -> {
            val intent = Intent(activity, TeamSubscriptionExpiredActivity::class.java)
            // CLEAR_TOP removes activities above an existing instance of the target, if there is
            // one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
            // Finishing keeps the current screen from staying behind the expired screen.
            activity.finish()
            return true
        }

        "SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS",
        "SUBSCRIBED_TRIAL_TEAM_OWNER",
        "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS",
        "TRIAL_TEAM_OWNER" -> {
            openTeamTrialExpiredDialog(activity)
            // Returns true at once, even if the dialog coroutine later declines to show because
            // the activity is not resumed or a dialog is already open.
            return true
        }

        "PREMIUM" -> {}
        "GITHUB_STUDENT", "GITHUB_TEACHER", "TRIAL" -> {
            // Once the promo flag is true, these types fall through to false, as PREMIUM does.
            if (!isTrialPromoShowed) {
                openProTrialExpiredDialog(activity)
                return true
            }
        }

        else -> {return false}
    }
    return false
}
