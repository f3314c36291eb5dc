/*
 * Bottom-sheet dialog shown after a team trial has expired, acting as a passive Moxy view. Clicks
 * on the extension and deactivate buttons go to the presenter, which calls back the view methods
 * to show argument items, fade images, drive the deactivate button's progress states, expand the
 * sheet or move to another dialog. Each callback is queued on lifecycleScope until the fragment
 * reaches CREATED or STARTED, so the presenter may call before the view exists. Navigation shows
 * the next dialog on the activity's fragment manager, passes on the shared navigation callback,
 * and then dismisses this dialog.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.TrialExpiredClarificationDialogSheetBinding
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialDialogView
import com.server.auditor.ssh.client.fragments.premium.trial.PremiumTrialExpiredPlanOverviewDialog
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.presenters.teamtrial.ExpiredTrialClarificationDialogPresenter
import com.server.auditor.ssh.client.utils.ProFeatureCatalog
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.ktx.MoxyKtxDelegate

class ExpiredTrialClarificationDialog(
    private val callback: NavigationCallback
) : BaseTeamTrialExpiredDialog<ExpiredTrialClarificationDialogPresenter>(callback),
    TeamTrialDialogView {

    /**
     * Assigned in onCreateView; every queued view update depends on it, and reading it earlier
     * throws.
     */
    private lateinit var binding: TrialExpiredClarificationDialogSheetBinding
    /**
     * Resolved on first use, so it needs the view to exist; serves as the scene root for the
     * delayed transitions and is ended in onPause.
     */
    private val parentViewLazy = lazy { requireView().parent as ViewGroup }
    /**
     * The Material bottom sheet container inside the dialog window; stays null when there is no
     * dialog or no view with that id.
     */
    private val bottomSheetViewLazy = lazy {
        dialog?.findViewById<View>(R.id.design_bottom_sheet)
    }

    /**
     * The class-name tag keys this fragment's Moxy delegate to its presenter; the lambda builds
     * the presenter when the delegate has none for that tag.
     */
    override val presenter by MoxyKtxDelegate(
        mvpDelegate,
        ExpiredTrialClarificationDialogPresenter::class.java.name + ".presenter"
    ) {
        ExpiredTrialClarificationDialogPresenter()
    }

    /**
     * Given to the error dialog so its buttons reach this dialog's presenter: retry repeats the
     * last request, cancel drops the trial extension.
     */
    private val buttonListener = object : OopsTrialExpiredDialog.Callback {
        override fun onRetry() {
            presenter.retryLastRequest()
        }

        override fun onCancel() {
            presenter.cancelTeamTrialExtension()
        }
    }

    override fun initView() {
        super.initView()
        // Runs once the lifecycle reaches at least CREATED, like most view updates below.
        lifecycleScope.launchWhenCreated {
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        binding.requestExtensionButton.setOnClickListener {
            presenter.onRequestTrialExtensionButtonClicked()
        }
        binding.deactivateTeamButton.setOnClickListener {
            presenter.onDeactivateTeamButtonClicked()
        }
    }

    override fun updateBottomSectionVisibility(visible: Boolean) {
        lifecycleScope.launchWhenCreated {
            // Started before the change so the parent animates the item appearing or collapsing
            // instead of jumping.
            TransitionManager.beginDelayedTransition(parentViewLazy.value)
            binding.bottomSection.isVisible = visible
        }
    }

    override fun updateFirstArgumentVisibility(visible: Boolean) {
        lifecycleScope.launchWhenCreated {
            TransitionManager.beginDelayedTransition(parentViewLazy.value)
            binding.firstItem.isVisible = visible
        }
    }

    override fun updateDudeImageVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            // Only alpha is animated; visibility changes when the fade ends, so a hidden image
            // keeps its space until it is fully transparent.
            val toValue = if (isVisible) 1f else 0f
            binding.dudeImage?.animate()?.apply {
                alpha(toValue)
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        binding.dudeImage?.isVisible = isVisible
                    }
                })
            }
        }
    }

    override fun updateDeactivateTeamButtonState(state: ProgressButton.ButtonState) {
        // Waits for STARTED, unlike the visibility updates, so button state changes run only on a
        // started fragment.
        lifecycleScope.launchWhenStarted {
            when (state) {
                ProgressButton.ButtonState.CompleteState -> {
                    // The listener is set before completing so the presenter learns when the
                    // completion animation has finished, not when it began.
                    binding.deactivateTeamButton.setOnCompleteListener {
                        presenter.onDeactivateTeamButtonAnimationCompleted()
                    }
                    binding.deactivateTeamButton.setCompleteButtonState(showSuccessMark = false)
                }
                ProgressButton.ButtonState.DefaultState -> {
                    // Replaced with a no-op so a completion from an earlier CompleteState request
                    // no longer reports to the presenter.
                    binding.deactivateTeamButton.setOnCompleteListener {}
                    binding.deactivateTeamButton.setDefaultButtonState()
                }
                ProgressButton.ButtonState.IndeterminateState -> {
                    binding.deactivateTeamButton.setOnCompleteListener {}
                    binding.deactivateTeamButton.setIndeterminateButtonState()
                }
                else -> {}
            }
        }
    }

    override fun updateSecondArgumentVisibility(visible: Boolean) {
        lifecycleScope.launchWhenCreated {
            TransitionManager.beginDelayedTransition(parentViewLazy.value)
            binding.secondItem.isVisible = visible
        }
    }

    override fun expandDialogToFullHeight() {
        lifecycleScope.launchWhenCreated {
            // On tablets the sheet keeps its own height.
            val isTablet = resources.getBoolean(R.bool.isTablet)
            if (isTablet) {
                return@launchWhenCreated
            }

            TransitionManager.beginDelayedTransition(parentViewLazy.value)
            // MATCH_PARENT makes the sheet fill the window; if the sheet view is not found,
            // nothing changes.
            bottomSheetViewLazy.value?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun updateThirdArgumentVisibility(argumentIsVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            TransitionManager.beginDelayedTransition(parentViewLazy.value)
            binding.thirdItem.isVisible = argumentIsVisible
        }
    }

    override fun updatePhoneImageVisibility(imageIsVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            val toValue = if (imageIsVisible) 1f else 0f
            binding.phoneImage?.animate()?.apply {
                alpha(toValue)
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        binding.phoneImage?.isVisible = imageIsVisible
                    }
                })
            }
        }
    }

    override fun navigateToTrialExtensionDialog() {
        lifecycleScope.launchWhenCreated {
            // The next dialog is shown before this one is dismissed, so the navigation callback is
            // handed on while this fragment is still attached.
            RequestTrialExtensionFragment(callback).show(
                requireActivity().supportFragmentManager,
                "RequestTrialExtensionDialogTag"
            )
            dismiss()
        }
    }

    override fun navigateToChooseTeamPlanScreen() {
        lifecycleScope.launchWhenCreated {
            PremiumTrialExpiredPlanOverviewDialog(
                ProFeatureCatalog.Feature.ChoosePlanSource.TRIAL_EXPIRED,
                callback = callback
            ).show(
                requireActivity().supportFragmentManager,
                "PremiumTrialExpiredPlanOverviewDialogTag"
            )
            dismiss()
        }
    }

    override fun updateDoggoImageVisibility(imageIsVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            val toValue = if (imageIsVisible) 1f else 0f
            binding.doggoImage?.animate()?.apply {
                alpha(toValue)
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        binding.doggoImage?.isVisible = imageIsVisible
                    }
                })
            }
        }
    }

    /**
     * Goes back to the preview dialog rather than popping a back stack, since each step is a
     * separate dialog.
     */
    override fun navigateBack() {
        lifecycleScope.launchWhenStarted {
            PreviewTrialExpiredDialog(callback).show(
                requireActivity().supportFragmentManager,
                "PreviewTrialExpiredDialogTag"
            )
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Called for the base class's setup; its returned view is replaced by the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TrialExpiredClarificationDialogSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Ends any running delayed transitions on the parent so they do not keep running while the
        // fragment is paused.
        TransitionManager.endTransitions(parentViewLazy.value)
    }

    override fun navigateToErrorDialog() {
        lifecycleScope.launchWhenStarted {
            // Shown over this dialog without dismissing it, so retry or cancel return to the same
            // presenter through buttonListener.
            OopsTrialExpiredDialog(
                callback = buttonListener
            ).show(requireActivity().supportFragmentManager, "OopsTrialExpiredDialogTag")
        }
    }

    companion object
}
