/*
 * Shows a bottom sheet with subscription plans, a feature comparison and prices, and serves as the
 * Moxy view for a presenter that subclasses supply. Button taps and pager page actions go to the
 * presenter. The presenter then calls the view methods here, which defer each UI change with
 * launchWhenStarted so it only runs while the fragment is at least started. A BillingHelper is
 * created in onViewCreated, bound in onStart and unbound in onStop, and its callback either
 * reloads prices or tells the presenter about a purchase. The layout switches between a swipeable
 * plan pager, static price views and an alert, depending on the tablet resource flag, compactMode
 * and screen width.
 */
package com.server.auditor.ssh.client.fragments

import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.adapters.FeatureComparisonAdapter
import com.server.auditor.ssh.client.adapters.PlanPagerAdapter
import com.server.auditor.ssh.client.adapters.transformers.PageMarginTransformer
import com.server.auditor.ssh.client.billing.BillingCallback
import com.server.auditor.ssh.client.billing.BillingHelper
import com.server.auditor.ssh.client.billing.SkuMapper
import com.server.auditor.ssh.client.binding.PlanOverviewBinding
import com.server.auditor.ssh.client.items.OverviewRow
import com.server.auditor.ssh.client.items.PlanOverviewItem
import com.server.auditor.ssh.client.models.PlanFeatureGroup
import com.server.auditor.ssh.client.navigation.PlanPriceFormatter
import com.server.auditor.ssh.client.presenters.AbstractPlanOverviewPresenter
import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent
import com.server.auditor.ssh.client.utils.ScreenUtils
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.billing.PlanOverviewView
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import moxy.MvpBottomSheetDialogFragment
import org.greenrobot.eventbus.Subscribe
import java.io.IOException

/**
 * compactMode is fixed at construction and picks the phone-style pager padding. On tablets it also
 * picks the static-price layout instead of the width-based switch in updateLayoutForConfiguration.
 */
abstract class AbstractPlanOverviewDialog<P : AbstractPlanOverviewPresenter<out PlanOverviewView>>(private val compactMode: Boolean) : MvpBottomSheetDialogFragment(),
    PlanOverviewView, BillingHelper.SubscriptionListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so views are not held after the view
     * is destroyed.
     */
    private var _binding: PlanOverviewBinding? = null
    /**
     * Throws IllegalStateException when read outside that window, for example from a callback that
     * arrives after onDestroyView.
     */
    protected val binding: PlanOverviewBinding get() = _binding ?: throw IllegalStateException()
    /**
     * Assigned in initBillingHelper during onViewCreated. onStart binds it, so onViewCreated must
     * run first or the lateinit access fails.
     */
    protected lateinit var billingHelper: BillingHelper

    /**
     * Resolved on first use through requireView(), so it can only be read once a view exists. The
     * first transition call fixes the value.
     */
    private val parentViewLazy = lazy { requireView().parent as ViewGroup }
    private val parentView by parentViewLazy

    /**
     * The Material bottom sheet container inside the dialog. It is null when there is no dialog,
     * and then expandBottomSheet changes nothing.
     */
    private val bottomSheetViewLazy = lazy { dialog?.findViewById<View>(R.id.design_bottom_sheet) }
    private val bottomSheetView by bottomSheetViewLazy

    private val featureAdapter = FeatureComparisonAdapter()

    /**
     * These lambdas read presenter only when invoked, so the abstract presenter does not need to
     * exist when this base class is constructed.
     */
    private val primaryAction: () -> Unit = { presenter.onTermsClicked() }
    private val secondaryAction: () -> Unit = { presenter.onBuyMonthlyClicked() }
    private val tertiaryAction: () -> Unit = { presenter.onBuyYearlyClicked() }

    /**
     * Built on first access in setupPlanPager, after the subclass presenter is available.
     */
    private val pagerAdapterLazy = lazy { PlanPagerAdapter(primaryAction, secondaryAction, tertiaryAction) }
    private val pagerAdapter by pagerAdapterLazy

    protected abstract val presenter: P

    protected abstract val dialogTitle: String

    protected abstract val subtitle: String

    /**
     * Purchase completion is reported to the presenter only once the fragment is started. A
     * billing state change reloads both prices through requestBillingPrices.
     */
    private val billingCallback = object : BillingCallback {
        override fun onProductPurchased() {
            lifecycleScope.launchWhenStarted {
                presenter.onSubscriptionChanged()
            }
        }

        override fun onBillingStateChanged() {
            requestBillingPrices()
        }
    }

    /**
     * Reapplies the tablet layout rules after a rotation or resize, skipping transitions so the
     * new layout appears at once.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForConfiguration(newConfig, true)
    }

    /**
     * Back presses go to the presenter instead of dismissing the sheet. Together with the flags
     * below, the presenter decides when the dialog closes.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(requireContext(), this.theme) {
            override fun onBackPressed() {
                presenter.onBackPressed()
            }
        }

        // Both the fragment flag and the dialog flags are set, so back, outside touches and swipes
        // cannot cancel the sheet.
        isCancelable = false
        dialog.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            val behavior = behavior
            // The sheet cannot be hidden or dragged and starts expanded, so the user cannot
            // collapse it by swiping.
            behavior.isHideable = false
            behavior.skipCollapsed = false
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    /**
     * The super result is ignored. The view is inflated against the container without being
     * attached, and the binding root is returned instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PlanOverviewBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Applies the layout rules on every resume with transitions enabled, since skipTransition
     * defaults to false here.
     */
    override fun onResume() {
        super.onResume()
        updateLayoutForConfiguration(requireActivity().resources.configuration)
    }

    /**
     * Binding and unbinding mirror onStart and onStop, so billing updates are only received while
     * the fragment is visible.
     */
    override fun onStart() {
        super.onStart()
        billingHelper.bind(this)
    }

    override fun onStop() {
        super.onStop()
        billingHelper.unbind(this)
    }

    /**
     * EventBus handler. A restored subscription is reported to the presenter just as a fresh
     * purchase is through billingCallback.
     */
    @Subscribe
    override fun onSubscriptionUpdated(event: SubscriptionRestoredEvent) {
        lifecycleScope.launchWhenStarted {
            presenter.onSubscriptionChanged()
        }
    }

    /**
     * The order matters. expandBottomSheet needs the view for parentView, and initBillingHelper
     * must run before onStart binds the helper.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()
        setupTitleBar()
        setupTitleText()
        initBillingHelper()
        setupAllClickListeners()
        setupFeatureList()
        setupPlanPager()
    }

    /**
     * A purchase starts only when billing is ready, no purchase token exists and the SKU has a
     * non-empty price. Otherwise, the presenter gets an already-exists error only if a token is
     * present. Example: ready, empty token, empty price for "yearly" does nothing. Any non-empty
     * token reports the error.
     */
    private fun selectPlanSku(sku: String) {
        if (billingHelper.isReady()) {
            val hostSubscription = billingHelper.getPurchaseToken()
            if (hostSubscription.isNullOrEmpty()) {
                val sequence = billingHelper.getSkuPrice(sku)
                if (!sequence.isNullOrEmpty()) {
                    val feature = AnalyticsEvents.PurchaseScreen.CHOOSE_PLAN_SCREEN
                    billingHelper.purchase(sku, feature)
                    return
                }
            }
        }
        if (!billingHelper.getPurchaseToken().isNullOrEmpty()) {
            presenter.onSubscriptionAlreadyExistError()
        }
    }

    /**
     * Phone layout uses the screen edge margin as side padding, drops any page transformer and
     * hides the dot indicator.
     */
    private fun setupPagerForPhone() {
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.default_screen_edge_margin)
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.plan_overview_page_vertical_margin)
        binding.planViewPager.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        binding.planViewPager.setPageTransformer(null)
        setDotIndicatorVisibility(false)
    }

    /**
     * Tablet-style pager uses the plan-specific side padding and a PageMarginTransformer, and
     * shows the dot indicator.
     */
    private fun setupPagerForTablet() {
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.plan_overview_page_horizontal_margin)
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.plan_overview_page_vertical_margin)
        binding.planViewPager.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)

        // The offset is 5 dp, converted to pixels by ScreenUtils.dpToPx, when the isTablet
        // resource is true, and 0 otherwise.
        val peekOffset = if (resources.getBoolean(R.bool.isTablet)) 5 else 0
        val marginTransformer = PageMarginTransformer(ScreenUtils.dpToPx(peekOffset))
        binding.planViewPager.setPageTransformer(marginTransformer)
        setDotIndicatorVisibility(true)
    }

    override fun updateLoadingProgressBarVisibility(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            TransitionManager.beginDelayedTransition(parentView, ChangeBounds())
            binding.contentLoadingProgressBar.visibility = View.GONE
        }
    }

    /**
     * Setting the sheet container height to MATCH_PARENT makes the sheet fill the parent. The
     * delayed transition animates the size change.
     */
    private fun expandBottomSheet() {
        TransitionManager.beginDelayedTransition(parentView)
        bottomSheetView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun setupFeatureList() {
        binding.featureComparingCard.featuresComparisonRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.featureComparingCard.featuresComparisonRecyclerView.adapter = featureAdapter
    }

    /**
     * offscreenPageLimit keeps up to 3 pages on each side bound. Disabling clipToPadding and
     * clipChildren lets neighbouring pages draw inside the padding area.
     */
    private fun setupPlanPager() {
        binding.planViewPager.adapter = pagerAdapter
        binding.planViewPager.offscreenPageLimit = 3
        binding.planViewPager.clipToPadding = false
        binding.planViewPager.clipChildren = false
        binding.planViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        if (compactMode) {
            setupPagerForPhone()
        } else {
            setupPagerForTablet()
        }
        // The tab configurator is empty, so the mediator only creates one tab per page for the dot
        // indicator. autoRefresh set to true keeps the dots in step when the adapter list changes.
        TabLayoutMediator(binding.dotIndicator, binding.planViewPager, true) { _, _ -> }.attach()
    }

    /**
     * Success is reported only when both "yearly" and "monthly" have non-empty prices. Example:
     * yearly has a price and monthly is empty, so onObtainBillingPriceFailed is called. The
     * currency symbol comes from the yearly product only.
     */
    private fun requestBillingPrices() {
        lifecycleScope.launchWhenStarted {
            val hasYearlyPrice = !TextUtils.isEmpty(billingHelper.getSkuPrice("yearly"))
            val hasMonthlyPrice = !TextUtils.isEmpty(billingHelper.getSkuPrice("monthly"))

            if (hasYearlyPrice && hasMonthlyPrice) {
                val yearlyProduct = billingHelper.getProductPrice("yearly")
                val monthlyProduct = billingHelper.getProductPrice("monthly")
                presenter.onObtainBillingPriceSuccess(
                    yearlyProduct.getCurrencySymbol(),
                    monthlyProduct.getPrice(),
                    yearlyProduct.getPrice()
                )
            } else {
                presenter.onObtainBillingPriceFailed()
            }
        }
    }

    private fun initBillingHelper() {
        billingHelper = BillingHelper(requireActivity(), billingCallback)
    }

    /**
     * Subclasses can override this to hide the title bar back button. The click listener is set
     * either way.
     */
    protected open fun shouldShowBackButton() = true

    protected open fun setupComparisonMonthlyButton() {
        binding.featureComparingCard.buyMonthlyButton.setOnClickListener {
            presenter.onBuyMonthlyClicked()
        }
    }

    /**
     * The back button follows the same presenter path as the dialog's system back press.
     */
    protected open fun setupTitleBar() {
        binding.dialogTitle.actionBarBackButton.isVisible = shouldShowBackButton()
        binding.dialogTitle.actionBarBackButton.setOnClickListener {
            presenter.onBackPressed()
        }
        binding.dialogTitle.title.setText(dialogTitle)
    }

    protected open fun setupComparisonYearlyButton() {
        binding.featureComparingCard.buyYearlyButton.setOnClickListener {
            presenter.onBuyYearlyClicked()
        }
    }

    /**
     * staticPrices and the other included layouts below are nullable bindings, so each listener is
     * set only when the current layout variant contains that view.
     */
    protected open fun setupStaticMonthlyButton() {
        binding.staticPrices?.buyMonthlyButton?.setOnClickListener({
            presenter.onBuyMonthlyClicked()
        })
    }

    protected open fun setupStaticYearlyButton() {
        binding.staticPrices?.buyYearlyButton?.setOnClickListener({
            presenter.onBuyYearlyClicked()
        })
    }

    protected open fun setupStaticHorizontalMonthlyButton() {
        binding.staticHorizontalPrices?.buyMonthlyButton?.setOnClickListener { presenter.onBuyMonthlyClicked() }
    }

    protected open fun setupStaticHorizontalYearlyButton() {
        binding.staticHorizontalPrices?.buyYearlyButton?.setOnClickListener { presenter.onBuyYearlyClicked() }
    }

    protected open fun setupPrimaryButton() {
        binding.bottomButtons?.primaryButton?.setOnClickListener { presenter.onTermsClicked() }
    }

    protected open fun setupTitleText() {
        binding.titleText.setText(subtitle)
    }

    /**
     * Wires every purchase and terms button in turn. Subclasses may override single setup methods
     * or this whole sequence.
     */
    protected open fun setupAllClickListeners() {
        setupComparisonMonthlyButton()
        setupComparisonYearlyButton()
        setupStaticMonthlyButton()
        setupStaticYearlyButton()
        setupStaticHorizontalMonthlyButton()
        setupStaticHorizontalYearlyButton()
        setupPrimaryButton()
    }

    /**
     * The ChangeBounds transition is started before submitList, so size changes of the pager
     * caused by the new pages are animated.
     */
    override fun updatePlanOverviewPages(planPages: List<OverviewRow>) {
        lifecycleScope.launchWhenStarted {
            TransitionManager.beginDelayedTransition(parentView, ChangeBounds())
            pagerAdapter.submitList(planPages)
        }
    }

    /**
     * Replaces the comparison rows with a default auto-transition on the parent.
     */
    override fun updatePlanFeatureComparisonList(preparedFeatures: List<PlanOverviewItem>) {
        lifecycleScope.launchWhenStarted {
            TransitionManager.beginDelayedTransition(parentView)
            featureAdapter.submitList(preparedFeatures)
        }
    }

    /**
     * Fills the discount_label string resource with the percentage supplied by the presenter.
     */
    override fun updateComparisonDiscountLabel(discountPercent: Int) {
        lifecycleScope.launchWhenStarted {
            binding.featureComparingCard.discountLabel.text =
                getString(R.string.discount_label, discountPercent)
        }
    }

    override fun updateComparisonDiscountLabelVisibility(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            binding.featureComparingCard.discountLabel.isVisible = visible
        }
    }

    override fun updateStaticDiscountLabel(discountPercent: Int) {
        lifecycleScope.launchWhenStarted {
            binding.staticPrices?.discountLabel?.text =
                getString(R.string.discount_label, discountPercent)
        }
    }

    /**
     * ViewPager2 does not allow setCurrentItem during a fake drag, so the request is dropped while
     * one is in progress.
     */
    override fun selectPage(position: Int, smoothScroll: Boolean) {
        lifecycleScope.launchWhenStarted {
            if (binding.planViewPager.isFakeDragging) {
                return@launchWhenStarted
            }
            binding.planViewPager.setCurrentItem(position, smoothScroll)
        }
    }

    /**
     * Callers pass skipTransition = true for configuration changes to apply the visibility
     * instantly. The alert binding is nullable, so layouts without it are untouched.
     */
    protected fun setAlertVisibility(visible: Boolean, skipTransition: Boolean) {
        if (!skipTransition) {
            TransitionManager.beginDelayedTransition(parentView)
        }
        binding.alert?.isVisible = visible
    }

    protected fun setDotIndicatorVisibility(visible: Boolean) {
        binding.dotIndicator.isVisible = visible
    }

    /**
     * Toggles only the horizontal static price block. The vertical staticPrices block is not
     * affected here.
     */
    protected fun setStaticViewsVisibility(visible: Boolean, skipTransition: Boolean) {
        if (!skipTransition) {
            TransitionManager.beginDelayedTransition(parentView)
        }
        binding.staticHorizontalPrices?.root?.isVisible = visible
    }

    protected fun setPlanViewPagerVisibility(visible: Boolean, skipTransition: Boolean) {
        if (!skipTransition) {
            TransitionManager.beginDelayedTransition(parentView, ChangeBounds())
        }
        binding.planViewPager.isVisible = visible
    }

    /**
     * On non-tablets the method returns at once, so the layout from onViewCreated stays in place.
     * On tablets, compactMode always shows the static views. Otherwise screen width decides: 600
     * dp shows the pager with dots, while 800 dp hides the pager and static views and shows the
     * alert instead.
     */
    protected fun updateLayoutForConfiguration(newConfig: Configuration, skipTransition: Boolean = false) {
        val newWidthDp = newConfig.screenWidthDp
        // Layout switching applies to tablets only
        if (!resources.getBoolean(R.bool.isTablet)) {
            return
        }
        if (compactMode) {
            updateLoadingProgressBarVisibility(false)
            setPlanViewPagerVisibility(false, skipTransition)
            setDotIndicatorVisibility(false)
            setAlertVisibility(false, skipTransition)
            setStaticViewsVisibility(true, skipTransition)
            return
        }
        if (newWidthDp < 720) {
            setStaticViewsVisibility(false, skipTransition)
            setAlertVisibility(false, skipTransition)
            setPlanViewPagerVisibility(true, skipTransition)
            setDotIndicatorVisibility(true)
        } else {
            updateLoadingProgressBarVisibility(false)
            setStaticViewsVisibility(false, skipTransition)
            setPlanViewPagerVisibility(false, skipTransition)
            setDotIndicatorVisibility(false)
            setAlertVisibility(true, skipTransition)
        }
    }

    override fun updatePlanFeatureComparisonListVisibility(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            binding.featureComparingCard.root.isVisible = visible
        }
    }

    /**
     * Decodes the raw plan_feature_comparison JSON into feature groups. A missing resource reports
     * loading failure, while malformed JSON or a read error reports loading cancellation.
     */
    override fun tryToObtainPlanFeatureComparisonList() {
        lifecycleScope.launchWhenStarted {
            try {
                val inputStream = resources.openRawResource(R.raw.plan_feature_comparison)
                val featureList: List<PlanFeatureGroup> = Json.decodeFromStream(inputStream)
                presenter.onPlanFeaturesComparisonObtained(featureList)
            } catch (e: Resources.NotFoundException) {
                presenter.onPlanLoadingFailed()
            } catch (e: SerializationException) {
                presenter.onPlanLoadingCanceled()
            } catch (e: IOException) {
                presenter.onPlanLoadingCanceled()
            }
        }
    }

    /**
     * Both purchase entry points run selectPlanSku only after the fragment is started, so
     * billingHelper has already been bound.
     */
    override fun buyYearlySubscription() {
        lifecycleScope.launchWhenStarted {
            selectPlanSku("yearly")
        }
    }

    override fun buyMonthlySubscription() {
        lifecycleScope.launchWhenStarted {
            selectPlanSku("monthly")
        }
    }

    /**
     * Every price label method formats the currency symbol and amount with PlanPriceFormatter.
     * Button labels wrap the result in the per-year or per-month string, while the annual price
     * labels show it bare.
     */
    override fun updateComparisonBuyYearlyButtonLabel(currencySymbol: String, yearlyPrice: String) {
        lifecycleScope.launchWhenStarted {
            val formattedPrice = PlanPriceFormatter.format(
                currencySymbol,
                yearlyPrice
            )
            binding.featureComparingCard.buyYearlyButton.text =
                getString(R.string.price_per_year, formattedPrice)
        }
    }

    override fun updateComparisonBuyMonthlyButtonLabel(
        currencySymbol: String,
        monthlyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedPrice = PlanPriceFormatter.format(
                currencySymbol,
                monthlyPrice
            )
            binding.featureComparingCard.buyMonthlyButton.text =
                getString(R.string.price_per_month, formattedPrice)
        }
    }

    /**
     * staticPrices may be absent in the current layout, in which case the safe calls skip the
     * update.
     */
    override fun updateStaticAnnuallyPriceLabel(currencySymbol: String, annuallyPrice: String) {
        lifecycleScope.launchWhenStarted {
            val formattedPrice = PlanPriceFormatter.format(
                currencySymbol,
                annuallyPrice
            )
            binding.staticPrices?.annuallyPrice?.text = formattedPrice
        }
    }

    override fun updateStaticHorizontalAnnuallyPriceLabel(
        currencySymbol: String,
        annuallyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedPrice = PlanPriceFormatter.format(
                currencySymbol,
                annuallyPrice
            )
            binding.staticHorizontalPrices?.annuallyPrice?.text = formattedPrice
        }
    }

    override fun updateStaticBuyYearlyButtonLabel(currencySymbol: String, yearlyPrice: String) {
        lifecycleScope.launchWhenStarted {
            val formattedPrice = PlanPriceFormatter.format(
                currencySymbol,
                yearlyPrice
            )
            binding.staticPrices?.buyYearlyButton?.text =
                getString(R.string.price_per_year, formattedPrice)
        }
    }

    override fun updateStaticHorizontalBuyYearlyButtonLabel(
        currencySymbol: String,
        yearlyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedPrice = PlanPriceFormatter.format(
                currencySymbol,
                yearlyPrice
            )
            binding.staticHorizontalPrices?.buyYearlyButton?.text =
                getString(R.string.price_per_year, formattedPrice)
        }
    }

    override fun updateStaticBuyMonthlyButtonLabel(currencySymbol: String, monthlyPrice: String) {
        lifecycleScope.launchWhenStarted {
            val formattedPrice = PlanPriceFormatter.format(
                currencySymbol,
                monthlyPrice
            )
            binding.staticPrices?.buyMonthlyButton?.text =
                getString(R.string.price_per_month, formattedPrice)
        }
    }

    override fun updateStaticHorizontalBuyMonthlyButtonLabel(
        currencySymbol: String,
        monthlyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedPrice = PlanPriceFormatter.format(
                currencySymbol,
                monthlyPrice
            )
            binding.staticHorizontalPrices?.buyMonthlyButton?.text =
                getString(R.string.price_per_month, formattedPrice)
        }
    }

    /**
     * Visibility and text of each discount label are set separately by the presenter, so a label
     * can hold text while hidden.
     */
    override fun updateStaticDiscountLabelVisibility(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            binding.staticPrices?.discountLabel?.isVisible = visible
        }
    }

    override fun updateStaticHorizontalDiscountLabel(discountPercent: Int) {
        lifecycleScope.launchWhenStarted {
            binding.staticHorizontalPrices?.discountLabel?.text =
                getString(R.string.discount_label, discountPercent)
        }
    }

    override fun updateStaticHorizontalDiscountLabelVisibility(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            binding.staticHorizontalPrices?.discountLabel?.isVisible = visible
        }
    }

    /**
     * A long snackbar with a restore action is shown only when the dialog window exists. The
     * action sends the tap back to the presenter, which decides whether to call
     * restoreSubscription.
     */
    override fun showRestoreRequiredAlert() {
        lifecycleScope.launchWhenStarted {
            val decorView = dialog?.window?.decorView
            if (decorView != null) {
                SnackbarUtils.createSnackbar(
                    requireContext(),
                    decorView,
                    R.string.subscription_purchased_already,
                    Snackbar.LENGTH_LONG
                )
                    .setAction(
                        R.string.shortcuts_restore_button
                    ) {
                        presenter.onRestoreButtonClicked()
                    }
                    .show()
            }
        }
    }

    /**
     * Restoring fails unless both a purchase token and a non-empty purchased SKU exist. The SKU is
     * then mapped with SkuMapper: the "old" key triggers the legacy restore, and any other key
     * starts a purchase flow for the mapped key.
     */
    override fun restoreSubscription() {
        lifecycleScope.launchWhenStarted {
            val hostSubscription = billingHelper.getPurchaseToken()
            val hostPurchase = billingHelper.getPurchasedSku()
            val purchaseKey = SkuMapper.mapSku(hostPurchase)
            if (hostSubscription.isNullOrEmpty() || hostPurchase.isEmpty()) {
                presenter.onRestoreSubscriptionFailed()
                return@launchWhenStarted
            }
            if (purchaseKey == "old") {
                billingHelper.restoreLegacySubscription()
            } else {
                val feature = AnalyticsEvents.PurchaseScreen.CHOOSE_PLAN_SCREEN
                billingHelper.purchase(purchaseKey, feature)
            }
        }
    }

    /**
     * A short notice that no subscription was found, shown only when the dialog window is
     * available.
     */
    override fun showRestoreSubscriptionErrorMessage() {
        lifecycleScope.launchWhenStarted {
            val decorView = dialog?.window?.decorView
            if (decorView != null) {
                SnackbarUtils.createSnackbar(
                    requireContext(),
                    decorView,
                    R.string.no_subscription_found_snackbar,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }
}
