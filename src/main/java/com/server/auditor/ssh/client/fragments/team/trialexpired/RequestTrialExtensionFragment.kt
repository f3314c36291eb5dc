/*
 * Runs the screen that requests a team trial extension. It is a passive view for a Moxy presenter:
 * each view method defers its UI work through lifecycleScope.launchWhenStarted, so it runs only
 * while the fragment is at least started. The screen has four dash rings (hosts, groups,
 * invitations, complete), three progress bars scaled to 100, and count labels with styled numbers.
 * Success methods play a finish animation and set an end listener that reports back to the
 * presenter, which then drives the next step. Reset methods replace that listener with an empty
 * one. Outcome methods show a follow-up dialog on the activity's fragment manager and then dismiss
 * this dialog.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView.BufferType
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.RequestTrialExtensionBinding
import com.server.auditor.ssh.client.contracts.teamtrial.RequestTrialExtensionView
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.presenters.teamtrial.RequestTrialExtensionPresenter
import com.server.auditor.ssh.client.utils.MenuUtils
import com.server.auditor.ssh.client.utils.SpannableHelper
import com.server.auditor.ssh.client.widget.DashRingView
import moxy.ktx.moxyPresenter
import java.util.Calendar

class RequestTrialExtensionFragment(callback: NavigationCallback) :
    BaseTeamTrialExpiredDialog<RequestTrialExtensionPresenter>(callback),
    RequestTrialExtensionView {

    /**
     * Non-null only between onCreateView and onDestroyView, so getBinding throws outside that
     * window.
     */
    private var binding: RequestTrialExtensionBinding? = null
    /**
     * Kept as a field so that every follow-up dialog gets the same navigation callback that this
     * fragment received.
     */
    private val callback = callback

    /**
     * Resolved through requireView on first use and cached after that, so it must not be read
     * before the view exists. It is the scene root for the visibility transitions and for ending
     * them in onPause.
     */
    private val parentView by lazy { requireView().parent as ViewGroup }
    /**
     * Colors are lazy because requireContext needs an attached fragment; each is looked up once
     * and then reused.
     */
    private val accentColor by lazy {
        MenuUtils.getColorFromAttr(requireContext(), R.attr.accentUIColor)
    }
    private val inactiveColor by lazy {
        MenuUtils.getColorFromAttr(requireContext(), R.attr.colorInactive)
    }
    private val orangeColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.palette_orange)
    }
    private val redColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.palette_red)
    }
    /**
     * These drawables may be null; the complete-ring methods then skip setting the icon but still
     * recolor the ring.
     */
    private val closeIcon by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.close_white)
    }
    private val warningIcon by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_circle)
    }
    private val checkIcon by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_checkmark_white)
    }

    /**
     * Sets the ring and its icon to the same color, so the icon always matches the ring's state.
     */
    private fun applyDashRingColor(view: DashRingView, color: Int) {
        view.color = color
        view.iconColor = color
    }

    private fun applyProgressIndicatorColor(view: LinearProgressIndicator, color: Int) {
        view.setIndicatorColor(color)
    }
    /**
     * Handed to the error dialog: retry asks the presenter to repeat its last request, and cancel
     * abandons the extension.
     */
    private val dialogCallbacks = object : OopsTrialExpiredDialog.Callback {
        override fun onRetry() {
            presenter.retryLastRequest()
        }

        override fun onCancel() {
            presenter.cancelTeamTrialExtension()
        }
    }

    override val presenter by moxyPresenter { RequestTrialExtensionPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The base result is ignored; the returned view is always the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the fragment's own layoutInflater and does not attach to the container.
        binding = RequestTrialExtensionBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun initView() {
        super.initView()
        // Deferred to the started state like every other update here, so it runs against the
        // inflated binding.
        lifecycleScope.launchWhenStarted {
            setProgressMax()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getBinding throws until a new view is created.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops any running visibility transitions under the parent when the fragment pauses.
        TransitionManager.endTransitions(parentView)
    }

    private fun getBinding() = binding ?: throw IllegalStateException()

    // Highlights the count in bold, accent-colored when positive and red otherwise
    private fun buildCountSpannable(text: String, count: Int): SpannableStringBuilder {
        // Zero or negative counts are drawn red, positive ones in the accent color; for example, 3
        // shares gives accent and 0 gives red.
        val color = if (count > 0) accentColor else redColor
        // The count's decimal text, such as "3", is passed as the part of the text to style with
        // color and bold.
        return SpannableHelper.applySpans(
            SpannableStringBuilder(text),
            count.toString(),
            ForegroundColorSpan(color),
            StyleSpan(Typeface.BOLD)
        )
    }

    private fun setProgressMax() {
        getBinding().apply {
            // With max fixed at 100, the levels that the presenter passes act as percentages; for
            // example, level 50 fills half the bar.
            groupsProgress.max = 100
            hostsProgress.max = 100
            completeStepProgress.max = 100
        }
    }

    override fun setIndeterminateHostsDashRing(indeterminate: Boolean) {
        // Only switches the ring between spinning and normal mode; its color and listener are left
        // as they are.
        lifecycleScope.launchWhenStarted {
            getBinding().hostsDashRing.isIndeterminate = indeterminate
        }
    }

    override fun setIndeterminateInvitationsDashRing(indeterminate: Boolean) {
        lifecycleScope.launchWhenStarted {
            getBinding().invitationsDashRing.isIndeterminate = indeterminate
        }
    }

    override fun setIndeterminateGroupsDashRing(indeterminate: Boolean) {
        lifecycleScope.launchWhenStarted {
            getBinding().groupsDashRing.isIndeterminate = indeterminate
        }
    }

    override fun setIndeterminateCompleteDashRing(indeterminate: Boolean) {
        lifecycleScope.launchWhenStarted {
            getBinding().completeDashRing.isIndeterminate = indeterminate
        }
    }

    override fun updateHostsCount(count: Int) {
        lifecycleScope.launchWhenStarted {
            // The count fills the format string and also picks the highlight color through
            // buildCountSpannable.
            val countText = getString(R.string.n_hosts_shared, count)
            val spannable = buildCountSpannable(countText, count)
            getBinding().hostsCreated.setText(spannable, BufferType.SPANNABLE)
            // The label is revealed only after its text is set, so it never appears with stale
            // text.
            updateHostsCountVisibility(true)
        }
    }

    override fun updateGroupsCount(count: Int) {
        lifecycleScope.launchWhenStarted {
            val countText = getString(R.string.n_groups_shared, count)
            val spannable = buildCountSpannable(countText, count)
            getBinding().groupsCreated.setText(spannable, BufferType.SPANNABLE)
            updateGroupsCountVisibility(true)
        }
    }

    override fun updateInvitationsCount(count: Int) {
        lifecycleScope.launchWhenStarted {
            val countText = getString(R.string.members_joined, count)
            val spannable = buildCountSpannable(countText, count)
            getBinding().invitationsSent.setText(spannable, BufferType.SPANNABLE)
            updateInvitationsCountVisibility(true)
        }
    }

    override fun updateHostsCountVisibility(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            // The transition must start before the visibility change so that the change is
            // animated; in the reverse order it would just snap.
            TransitionManager.beginDelayedTransition(parentView)
            getBinding().hostsCreated.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun updateGroupsCountVisibility(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            TransitionManager.beginDelayedTransition(parentView)
            getBinding().groupsCreated.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun updateInvitationsCountVisibility(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            TransitionManager.beginDelayedTransition(parentView)
            getBinding().invitationsSent.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun resetHostsDashRing(indeterminate: Boolean) {
        lifecycleScope.launchWhenStarted {
            // Resetting goes back to the inactive color and replaces the end listener with an
            // empty one, so an earlier finish animation no longer notifies the presenter.
            applyDashRingColor(getBinding().hostsDashRing, inactiveColor)
            getBinding().hostsDashRing.setAnimationEndListener {}
            getBinding().hostsDashRing.reset(indeterminate)
        }
    }

    override fun resetGroupsDashRing(indeterminate: Boolean) {
        lifecycleScope.launchWhenStarted {
            applyDashRingColor(getBinding().groupsDashRing, inactiveColor)
            getBinding().groupsDashRing.setAnimationEndListener {}
            getBinding().groupsDashRing.reset(indeterminate)
        }
    }

    override fun resetInvitationsDashRing(indeterminate: Boolean) {
        lifecycleScope.launchWhenStarted {
            applyDashRingColor(getBinding().invitationsDashRing, inactiveColor)
            getBinding().invitationsDashRing.setAnimationEndListener {}
            getBinding().invitationsDashRing.reset(indeterminate)
        }
    }

    override fun resetCompletesDashRing(indeterminate: Boolean) {
        lifecycleScope.launchWhenStarted {
            applyDashRingColor(getBinding().completeDashRing, inactiveColor)
            // Only the complete ring shows an icon, which the success, warning and error methods
            // set, so a reset also hides it.
            getBinding().completeDashRing.setIconVisibility(false)
            getBinding().completeDashRing.setAnimationEndListener {}
            getBinding().completeDashRing.reset(indeterminate)
        }
    }

    override fun setCompleteProgressBarErrorScheme() {
        lifecycleScope.launchWhenStarted {
            // Changes only the bar color; the fill level comes from setCompleteProgressBarLevel.
            applyProgressIndicatorColor(getBinding().completeStepProgress, redColor)
        }
    }

    override fun setCompleteProgressBarWarningScheme() {
        lifecycleScope.launchWhenStarted {
            applyProgressIndicatorColor(getBinding().completeStepProgress, orangeColor)
        }
    }

    override fun setCompleteProgressBarSuccessScheme() {
        lifecycleScope.launchWhenStarted {
            applyProgressIndicatorColor(getBinding().completeStepProgress, accentColor)
        }
    }

    override fun setCompleteProgressBarLevel(level: Int) {
        lifecycleScope.launchWhenStarted {
            // The level is applied with animation on the 0 to 100 scale set in setProgressMax.
            getBinding().completeStepProgress.setProgressCompat(level, true)
        }
    }

    override fun setHostsProgressBarLevel(level: Int) {
        lifecycleScope.launchWhenStarted {
            getBinding().hostsProgress.setProgressCompat(level, true)
        }
    }

    override fun setGroupsProgressBarLevel(level: Int) {
        lifecycleScope.launchWhenStarted {
            getBinding().groupsProgress.setProgressCompat(level, true)
        }
    }

    override fun showHostsDashRingSuccess() {
        lifecycleScope.launchWhenStarted {
            // The accent color marks this step as done before the finish animation plays.
            applyDashRingColor(getBinding().hostsDashRing, accentColor)
            getBinding().hostsDashRing.playFinishAnimation()
            // When the animation ends, the presenter is told so it can move on to the next step.
            getBinding().hostsDashRing.setAnimationEndListener {
                presenter.onHostsDashRingAnimationEnd()
            }
        }
    }

    override fun showInvitationsDashRingSuccess() {
        lifecycleScope.launchWhenStarted {
            applyDashRingColor(getBinding().invitationsDashRing, accentColor)
            getBinding().invitationsDashRing.playFinishAnimation()
            getBinding().invitationsDashRing.setAnimationEndListener {
                presenter.onInvitationsDashRingAnimationEnd()
            }
        }
    }

    override fun showGroupsDashRingSuccess() {
        lifecycleScope.launchWhenStarted {
            applyDashRingColor(getBinding().groupsDashRing, accentColor)
            getBinding().groupsDashRing.playFinishAnimation()
            getBinding().groupsDashRing.setAnimationEndListener {
                presenter.onGroupsDashRingAnimationEnd()
            }
        }
    }

    override fun showCompleteDashRingSuccess(trialExtendedUntil: Calendar) {
        lifecycleScope.launchWhenStarted {
            applyDashRingColor(getBinding().completeDashRing, accentColor)
            // The check icon is shown only if the drawable loaded; the finish animation and the
            // callback run either way.
            checkIcon?.also {
                getBinding().completeDashRing.setIcon(it)
                getBinding().completeDashRing.setIconVisibility(true)
            }
            getBinding().completeDashRing.playFinishAnimation()
            getBinding().completeDashRing.setAnimationEndListener {
                // The extension date is handed back so the presenter can pass it on once the
                // animation finishes.
                presenter.onCompleteDashRingSuccessAnimationEnd(trialExtendedUntil)
            }
        }
    }

    override fun showCompleteDashRingWarning() {
        lifecycleScope.launchWhenStarted {
            // Orange marks a warning; its end listener reports to the presenter's warning path.
            applyDashRingColor(getBinding().completeDashRing, orangeColor)
            warningIcon?.also {
                getBinding().completeDashRing.setIcon(it)
                getBinding().completeDashRing.setIconVisibility(true)
            }
            getBinding().completeDashRing.playFinishAnimation()
            getBinding().completeDashRing.setAnimationEndListener {
                presenter.onCompleteDashRingWarningAnimationEnd()
            }
        }
    }

    override fun showCompleteDashRingError() {
        lifecycleScope.launchWhenStarted {
            // Unlike success and warning, this plays no finish animation and sets no end listener,
            // so this ring never notifies the presenter here.
            applyDashRingColor(getBinding().completeDashRing, redColor)
            closeIcon?.also {
                getBinding().completeDashRing.setIcon(it)
                getBinding().completeDashRing.setIconVisibility(true)
            }
        }
    }

    override fun navigateToErrorDialog() {
        lifecycleScope.launchWhenStarted {
            // This dialog stays open under the error dialog, whose retry and cancel reach the
            // presenter through dialogCallbacks.
            OopsTrialExpiredDialog(dialogCallbacks)
                .show(requireActivity().supportFragmentManager, "OopsTrialExpiredDialogTag")
        }
    }

    override fun navigateBack() {
        lifecycleScope.launchWhenStarted {
            // Going back means showing the clarification dialog with the shared callback and then
            // dismissing this one.
            ExpiredTrialClarificationDialog(callback)
                .show(requireActivity().supportFragmentManager,
                    "ExpiredTrialClarificationDialogTag"
                )
            dismiss()
        }
    }

    override fun openTeamTrialExtensionRejectedDialog(membersCount: Int) {
        lifecycleScope.launchWhenStarted {
            // The rejected dialog gets the members count and the shared navigation callback
            // before this fragment is dismissed.
            TeamTrialExtensionRejectedDialog(membersCount, callback)
                .show(requireActivity().supportFragmentManager,
                    "TeamTrialExtensionRejectedDialogTag")
            // Dismissed only after the rejected dialog is shown, so the next screen is already up.
            dismiss()
        }
    }

    override fun openTrialSuccessfullyExtendedDialog(
        membersCount: Int,
        extendedDays: Int,
        extendedUntilDate: Calendar
    ) {
        lifecycleScope.launchWhenStarted {
            // The members count, the days extended and the new end date are passed through
            // unchanged to the success dialog.
            TrialSuccessfullyExtendedDialog(
                membersCount,
                extendedDays,
                extendedUntilDate,
                callback
            )
                .show(
                    requireActivity().supportFragmentManager,
                    "TrialSuccessfullyExtendedDialogTag"
                )
            // As with the rejected case, this dialog closes after the success dialog has been
            // shown.
            dismiss()
        }
    }

}
