/*
 * Shows a confirmation that a team trial was extended, with a subtitle giving the added days and a
 * line giving the new end date, plus a continue button that reports to the presenter. The
 * presenter is built from the members count and day count, and drives the dialog back through the
 * view callbacks that open the invite-members screen or play confetti. The view binding exists
 * only between onCreateView and onDestroyView. Each UI step is wrapped in launchWhenStarted, so it
 * waits until the fragment is at least started and its views are inflated.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.TrialSuccessfullyExtendedBinding
import com.server.auditor.ssh.client.contracts.teamtrial.TrialSuccessfullyExtendedView
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialSuccessfullyExtendedPresenter
import com.server.auditor.ssh.client.utils.sorting.DayFormatter
import moxy.ktx.moxyPresenter
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The presenter receives the members count and the extended days. The end date stays in the
 * dialog and is used only for display.
 */
class TrialSuccessfullyExtendedDialog(private val membersCount: Int,
                                      private val extendedDays: Int,
                                      private val extendedUntilDate: Calendar,
                                      callback: NavigationCallback) : BaseTeamTrialExpiredDialog<TeamTrialSuccessfullyExtendedPresenter>(callback),
    TrialSuccessfullyExtendedView {

    companion object {
        /** One burst from the sheet's upper middle, to every side. */
        private val CONFETTI_BLAST = Party(
            speed = 0f,
            maxSpeed = 30f,
            damping = 0.9f,
            spread = 360,
            position = Position.Relative(0.5, 0.3),
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(100)
        )
    }

    /**
     * Moxy builds the presenter lazily from the constructor values, so they must be set before the
     * presenter is first read.
     */
    override val presenter by moxyPresenter {
        TeamTrialSuccessfullyExtendedPresenter(
            membersCount,
            extendedDays)
    }

    /**
     * Null outside the view's lifetime; reading viewBinding before onCreateView or after
     * onDestroyView throws IllegalStateException.
     */
    private var binding: TrialSuccessfullyExtendedBinding? = null
    private val viewBinding: TrialSuccessfullyExtendedBinding
        get() = binding ?: throw IllegalStateException()

    override fun initView() {
        super.initView()
        // The three steps run in order once the lifecycle reaches STARTED, so the binding they
        // read is already set.
        lifecycleScope.launchWhenStarted {
            showExtendedDaysMessage()
            showDateInfo()
            setupClickListener()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, and the root is returned for the fragment to attach.
        binding = TrialSuccessfullyExtendedBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held by the dialog.
        binding = null
    }

    override fun navigateToInviteColleaguesScreen() {
        lifecycleScope.launchWhenStarted {
            val intent = Intent(context, FragmentNavigationContainerActivity::class.java)
            intent.action = "teamTrialInviteMembersFeature"
            startActivity(intent)
            // The invite screen is started before closeFlow is called, so it opens even though
            // this flow then closes.
            closeFlow()
        }
    }

    override fun playConfettiAnimation() {
        lifecycleScope.launchWhenStarted {
            viewBinding.confettiBlast.start(CONFETTI_BLAST)

        }
    }

    private fun showExtendedDaysMessage() {
        val message = getString(
            R.string.trial_successfully_extended_by_days,
            extendedDays)
        viewBinding.subtitle.text = message
    }

    private fun showDateInfo() {
        // The template gets three arguments: the day from DayFormatter, the full month name in
        // English whatever the device locale, and the year. For example, Calendar.MONTH is
        // zero-based, so the value 2 gives "March".
        val extensionUntil = getString(
            R.string.trial_extended_by_date_info,
            DayFormatter.formatDay(extendedUntilDate),
            extendedUntilDate.getDisplayName(
                Calendar.MONTH,
                Calendar.LONG,
                Locale.ENGLISH),
            extendedUntilDate.get(Calendar.YEAR))

        viewBinding.dateInfo.text = extensionUntil
    }

    private fun setupClickListener() {
        // The clicked view is passed on but not used; the click only forwards to the presenter.
        viewBinding.continueButton.setOnClickListener {
            onContinueClick(it)
        }
    }

    private fun onContinueClick(view: View){
        presenter.onContinueButtonClicked()
    }
}
