/*
 * Shows the trial-expired dialog, which offers monthly and yearly subscription buttons, a restore
 * path and a jump to the plan overview. Button clicks are reported to the presenter. The
 * SubscriptionView overrides then start purchases through BillingHelper or update the title,
 * prices and discount label. BillingHelper results come back through billingListener and the
 * EventBus subscriber, which pass purchases and prices on to the presenter. The binding is valid
 * only between onCreateView and onDestroyView, and billingHelper is built in onViewCreated and
 * bound from onStart to onStop. Almost every view update is wrapped in launchWhenStarted, so it
 * waits until the lifecycle is at least STARTED.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.DialogPremiumTrialExpiredBinding
import com.server.auditor.ssh.client.billing.BillingCallback
import com.server.auditor.ssh.client.billing.BillingHelper
import com.server.auditor.ssh.client.billing.SkuMapper
import com.server.auditor.ssh.client.navigation.NavigationCallback
import com.server.auditor.ssh.client.navigation.PlanPriceFormatter
import com.server.auditor.ssh.client.presenters.premium.trial.PreviewPremiumTrialExpiredPresenter
import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.ProFeatureCatalog.Feature.ChoosePlanSource
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents.PurchaseScreen
import com.server.auditor.ssh.client.view.SubscriptionView
import moxy.ktx.moxyPresenter
import org.greenrobot.eventbus.Subscribe

class PremiumTrialExpiredDialog(callback: NavigationCallback) : BasePremiumTrialExpiredDialog<PreviewPremiumTrialExpiredPresenter>(callback), SubscriptionView, BillingHelper.SubscriptionListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; any access through getBinding outside that
     * window throws IllegalStateException.
     */
    private var binding: DialogPremiumTrialExpiredBinding? = null
    override val presenter by moxyPresenter { PreviewPremiumTrialExpiredPresenter() }

    /**
     * A completed purchase goes straight to the presenter, and any billing state change re-reads
     * both plan prices, so the button labels follow the billing connection as it becomes ready.
     */
    private val billingListener = object : BillingCallback {
        override fun onProductPurchased() {
            presenter.onSubscriptionPurchased()
        }

        override fun onBillingStateChanged() {
            prepareBillingPrice()
        }
    }

    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onStart, so the bind
     * call in onStart finds it initialized.
     */
    private lateinit var billingHelper: BillingHelper
    /**
     * Kept so it can be handed on to the plan overview dialog that replaces this one.
     */
    private val callback = callback

    private fun getBinding(): DialogPremiumTrialExpiredBinding {
        return binding ?: throw IllegalStateException()
    }

    /**
     * A purchase starts only when billing is ready, no purchase token exists yet and the SKU has a
     * non-empty price. If a token exists, the presenter is told a subscription already exists. If
     * there is no token but billing is not ready or the price is missing, nothing happens.
     */
    private fun purchaseSku(toFeature: String) {
        if (billingHelper.isReady() &&
                billingHelper.getPurchaseToken().isNullOrEmpty() &&
                !billingHelper.getSkuPrice(toFeature).isNullOrEmpty()) {
            billingHelper.purchase(toFeature, PurchaseScreen.TRIAL_EXPIRED_SCREEN)
        } else if (!TextUtils.isEmpty(billingHelper.getPurchaseToken())) {
            presenter.onSubscriptionAlreadyExistError()
        }
    }

    private fun setBuyMonthlyListener() {
        getBinding().buyMonthlyButton.setOnClickListener {
            presenter.onBuyMonthlyButtonClicked()
        }
    }

    private fun setBuyYearlyListener() {
        getBinding().buyYearlyButton.setOnClickListener {
            presenter.onBuyYearlyButtonClicked()
        }
    }

    private fun setRestoreListener() {
        getBinding().restoreButton.setOnClickListener {
            presenter.onLearnMoreButtonClicked()
        }
    }

    private fun setupClickListeners() {
        setBuyMonthlyListener()
        setBuyYearlyListener()
        setRestoreListener()
    }

    /**
     * Both prices must be present, or the presenter gets a failure. For example, if the yearly
     * price is set but the monthly one is empty, onObtainBillingPriceFailed runs. Only the yearly
     * product's currency symbol is passed, so both plans are shown with it.
     */
    private fun prepareBillingPrice() {
        lifecycleScope.launchWhenStarted {
            val hasYearlyPrice = !TextUtils.isEmpty(billingHelper.getSkuPrice(YEARLY_TYPE))
            val hasMonthlyPrice = !TextUtils.isEmpty(billingHelper.getSkuPrice(MONTHLY_TYPE))
            if (hasYearlyPrice && hasMonthlyPrice) {
                val yearlyPlanPrice = billingHelper.getProductPrice(YEARLY_TYPE)
                val monthlyPlanPrice = billingHelper.getProductPrice(MONTHLY_TYPE)

                presenter.onObtainBillingPriceSuccess(
                        yearlyPlanPrice.getCurrencySymbol(),
                        monthlyPlanPrice.getPrice(),
                        yearlyPlanPrice.getPrice()
                )
            } else {
                presenter.onObtainBillingPriceFailed()
            }
        }
    }

    /**
     * Needs an attached activity, which is why it runs from onViewCreated and not from the
     * constructor.
     */
    private fun setupBillingHelper() {
        billingHelper = BillingHelper(
            requireActivity(),
            billingListener
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is discarded; the inflated binding root becomes the dialog
        // content.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogPremiumTrialExpiredBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBillingHelper()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; any later getBinding call throws.
        binding = null
    }

    // SubscriptionView implementation
    override fun initView() {
        super.initView()
        // Listeners are attached only once started, so the binding is already inflated by then.
        lifecycleScope.launchWhenStarted {
            setupClickListeners()
        }
    }

    override fun showRestoreRequiredAlert() {
        lifecycleScope.launchWhenStarted {
            // The snackbar is anchored to the dialog window's decor view so it appears above the
            // dialog. If the dialog or its window is null, nothing is shown.
            dialog?.window?.decorView?.let { decorView ->
                SnackbarUtils
                    .createSnackbar(
                        requireContext(),
                        decorView,
                        R.string.subscription_purchased_already,
                        Snackbar.LENGTH_LONG
                    )
                    .setAction(R.string.shortcuts_restore_button) {
                        // The snackbar action sends the user to the presenter's restore flow.
                        presenter.onRestoreButtonClicked()
                    }
                    .show()
            }
        }
    }

    override fun showRestoreSubscriptionErrorMessage() {
        lifecycleScope.launchWhenStarted {
            dialog?.window?.decorView?.let { decorView ->
                SnackbarUtils
                    .createSnackbar(
                        requireContext(),
                        decorView,
                        R.string.no_subscription_found_snackbar,
                        Snackbar.LENGTH_SHORT
                    )
                    .show()
            }
        }
    }

    override fun initTitle(expiredAccountType: String) {
        lifecycleScope.launchWhenStarted {
            // Only the two exact strings select the special titles; any other value, including an
            // empty one, gets the generic trial-expired title.
            getBinding().title.setText(
                when (expiredAccountType) {
                    "GITHUB_STUDENT" -> R.string.github_student_account_type_expired_title
                    "GITHUB_TEACHER" -> R.string.github_teacher_account_type_expired_title
                    else -> R.string.your_pro_trial_has_expired_title
                }
            )
        }
    }

    override fun navigateToPlanOverviewScreen() {
        lifecycleScope.launchWhenStarted {
            // The overview dialog is shown before this one is dismissed, and it reuses the same
            // navigation callback and the TRIAL_EXPIRED source.
            PremiumTrialExpiredPlanOverviewDialog(
                ChoosePlanSource.TRIAL_EXPIRED,
                callback = callback
            ).show(requireActivity().supportFragmentManager, "PremiumTrialExpiredPlanOverviewDialogTag")
            dismiss()
        }
    }

    override fun buyMonthlySubscription() {
        lifecycleScope.launchWhenStarted {
            purchaseSku(MONTHLY_TYPE)
        }
    }

    override fun buyYearlySubscription() {
        lifecycleScope.launchWhenStarted {
            purchaseSku(YEARLY_TYPE)
        }
    }

    override fun updateBuyMonthlyButtonLabel(currencySymbol: String, monthlyPrice: String) {
        lifecycleScope.launchWhenStarted {
            // The currency symbol and raw price are joined by the formatter and then placed into
            // the per-month text resource.
            val formatedPrice = PlanPriceFormatter.format(currencySymbol, monthlyPrice)
            getBinding().buyMonthlyButton.text = getString(R.string.price_per_month, formatedPrice)
        }
    }

    override fun updateBuyYearlyButtonLabel(currencySymbol: String, yearlyPrice: String) {
        lifecycleScope.launchWhenStarted {
            val formatedPrice = PlanPriceFormatter.format(currencySymbol, yearlyPrice)
            getBinding().buyYearlyButton.text = getString(R.string.price_per_year, formatedPrice)
        }
    }

    override fun updateDiscountLabelVisibility(visibility: Boolean) {
        lifecycleScope.launchWhenStarted {
            // GONE rather than INVISIBLE, so a hidden label takes no layout space.
            getBinding().discountLabel.visibility = if (visibility) View.VISIBLE else View.GONE
        }
    }

    override fun updateDiscountLabel(discountPercent: Int) {
        lifecycleScope.launchWhenStarted {
            getBinding().discountLabel.text = getString(R.string.discount_label, discountPercent)
        }
    }

    override fun restoreSubscription() {
        lifecycleScope.launchWhenStarted {
            // Restoring needs both a purchase token and a purchased SKU. The SKU is mapped, and a
            // mapped value of "old" takes the legacy restore, while any other value is bought
            // again from this screen. Missing either value reports a restore failure to the
            // presenter.
            val currentSubscriptionSku = billingHelper.getPurchaseToken()
            val pendingSubscriptionSku = billingHelper.getPurchasedSku()
            val toFeature = SkuMapper.mapSku(pendingSubscriptionSku)
            if (!currentSubscriptionSku.isNullOrEmpty() && !pendingSubscriptionSku.isEmpty()) {
                if (toFeature == "old") {
                    billingHelper.restoreLegacySubscription()
                } else {
                    billingHelper.purchase(toFeature, PurchaseScreen.TRIAL_EXPIRED_SCREEN)
                }
            } else {
                presenter.onRestoreSubscriptionFailed()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding is paired with onStart and onStop, so subscription updates are received only
        // while the dialog is started.
        billingHelper.bind(this)
    }

    override fun onStop() {
        super.onStop()
        billingHelper.unbind(this)
    }

    /**
     * Called by EventBus when a SubscriptionRestoredEvent is posted. The event's content is not
     * read; any restore is treated as a purchase.
     */
    @Subscribe
    override fun onSubscriptionUpdated(event: SubscriptionRestoredEvent?) {
        lifecycleScope.launchWhenStarted {
            presenter.onSubscriptionPurchased()
        }
    }

    companion object {
        /**
         * These keys are used both for the price lookups and for the purchase call, so they must
         * match what BillingHelper expects for each plan.
         */
        const val MONTHLY_TYPE = "monthly"
        const val YEARLY_TYPE = "yearly"
    }
}
