/*
 * Presents the plan-choice screen: it turns feature groups into comparison rows and turns prices
 * into overview pages and button labels on the view. Price data enters through
 * onObtainBillingPriceSuccess, which formats the amounts for the locale, or through
 * onObtainBillingPriceFailed, which uses fixed dollar values; both end in showPlanPrices. On first
 * attach the presenter shows default USD prices through the success path and then asks the view to
 * load the comparison list. Subclasses supply the buy, back, terms and subscription-change
 * handlers.
 */
package com.server.auditor.ssh.client.presenters

import android.content.Context
import android.os.Build
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.billing.BillingPriceUtils
import com.server.auditor.ssh.client.billing.PurchaseManager
import com.server.auditor.ssh.client.items.NoticeItem
import com.server.auditor.ssh.client.items.OverviewRow
import com.server.auditor.ssh.client.items.PlanFeatureItem
import com.server.auditor.ssh.client.items.PlanHeaderItem
import com.server.auditor.ssh.client.items.PlanOverviewItem
import com.server.auditor.ssh.client.items.PriceItem
import com.server.auditor.ssh.client.models.PlanFeatureGroup
import com.server.auditor.ssh.client.utils.ProFeatureCatalog.Feature.ChoosePlanSource
import com.server.auditor.ssh.client.utils.analytics.Analytics
import com.server.auditor.ssh.client.billing.PlanOverviewView
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

abstract class AbstractPlanOverviewPresenter<V : PlanOverviewView>(
    private val choosePlanSource: ChoosePlanSource,
    private val isTrialAvailable: Boolean
) : MvpPresenter<V>() {

    /**
     * Comes from Analytics.getInstance() rather than being built here; subclasses use it for their
     * own reports.
     */
    protected val analytics: Analytics = Analytics.getInstance()

    /**
     * Computed once, on first use. On API 24 and later it is the default locale for formatting; on
     * older versions it is always English, whatever the device locale is.
     */
    private val defaultLocale: Locale by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Locale.getDefault(Locale.Category.FORMAT)
        else Locale.ENGLISH
    }

    /**
     * For each group this adds one header row followed by that group's feature rows, so a group
     * with no features still gets its header. An empty input gives an empty list.
     */
    private fun buildPlanItems(planFeatures: List<PlanFeatureGroup>): List<PlanOverviewItem> {
        val resultItems = mutableListOf<PlanOverviewItem>()
        val context: Context = TermiusApplication.getAppContext()

        planFeatures.forEach { feature ->
            resultItems.add(
                PlanHeaderItem(
                    feature.title,
                    context.getString(R.string.hobby_plan_name),
                    context.getString(R.string.pro_plan_name)
                )
            )
            resultItems.addAll(feature.features.map { PlanFeatureItem(it.name, it.availableInHobby, it.availableInPro) })
        }

        return resultItems
    }

    private fun buildPriceItems(
        currencySymbol: String,
        monthlyPrice: String,
        yearlyPrice: String,
        annuallyPrice: String,
        discount: Int
    ): List<OverviewRow> {
        val items = mutableListOf<OverviewRow>()
        // Without a trial the list has two rows, the notice and then the price, and the price is
        // marked primary. With a trial it has only the price row.
        if (!isTrialAvailable) {
            items.add(NoticeItem())
        }
        items.add(
            PriceItem(
                currencySymbol,
                monthlyPrice,
                yearlyPrice,
                annuallyPrice,
                discount,
                isPrimary = !isTrialAvailable
            )
        )
        return items
    }

    protected fun showPlanPrices(
        currencySymbol: String,
        monthlyPrice: String,
        yearlyPrice: String,
        annuallyPrice: String,
        discount: Int
    ) {
        val priceViewItems =
            buildPriceItems(currencySymbol, monthlyPrice, yearlyPrice, annuallyPrice, discount)

        // The loading indicator is hidden before the pages are filled, so the prices replace it.
        viewState.updateLoadingProgressBarVisibility(false)
        viewState.updatePlanOverviewPages(priceViewItems)

        if (!isTrialAvailable) {
            // This runs only after the pages are set and only when there is no trial. The false
            // argument is passed to the view as given.
            viewState.selectPage(2, false)
        }

        viewState.updateStaticBuyMonthlyButtonLabel(currencySymbol, monthlyPrice)
        viewState.updateStaticBuyYearlyButtonLabel(currencySymbol, yearlyPrice)
        viewState.updateStaticDiscountLabel(discount)
        // All three label sets hide the discount when it is zero or negative. The comparison set
        // gets no annual-price label.
        viewState.updateStaticDiscountLabelVisibility(discount > 0)
        viewState.updateStaticAnnuallyPriceLabel(currencySymbol, annuallyPrice)

        viewState.updateStaticHorizontalBuyMonthlyButtonLabel(currencySymbol, monthlyPrice)
        viewState.updateStaticHorizontalBuyYearlyButtonLabel(currencySymbol, yearlyPrice)
        viewState.updateStaticHorizontalDiscountLabel(discount)
        viewState.updateStaticHorizontalDiscountLabelVisibility(discount > 0)
        viewState.updateStaticHorizontalAnnuallyPriceLabel(currencySymbol, annuallyPrice)

        viewState.updateComparisonBuyMonthlyButtonLabel(currencySymbol, monthlyPrice)
        viewState.updateComparisonBuyYearlyButtonLabel(currencySymbol, yearlyPrice)
        viewState.updateComparisonDiscountLabel(discount)
        viewState.updateComparisonDiscountLabelVisibility(discount > 0)
    }

    open fun onPlanLoadingFailed() {
        viewState.updatePlanFeatureComparisonListVisibility(false)
    }

    open fun onPlanLoadingCanceled() {
        viewState.updatePlanFeatureComparisonListVisibility(false)
    }

    open fun onPlanFeaturesComparisonObtained(features: List<PlanFeatureGroup>) {
        // Builds the rows and then makes the list visible, so the list is never shown before its
        // rows are set.
        presenterScope.launch {
            viewState.updatePlanFeatureComparisonList(buildPlanItems(features))
            viewState.updatePlanFeatureComparisonListVisibility(true)
        }
    }

    fun onObtainBillingPriceFailed() {
        presenterScope.launch {
            val formatter = BillingPriceUtils

            // Falls back to the default dollar prices
            val monthlyPrice = 9.99
            val yearlyPrice = 99.99
            val annuallyPrice = formatter.annualPrice(yearlyPrice)
            val discount = formatter.calculateDiscountPercent(yearlyPrice, monthlyPrice)
            // The monthly and yearly strings are written as literals, while annuallyPrice is its
            // raw Double.toString(), with no locale formatting. If you change the numbers above,
            // change these literals to match.
            showPlanPrices(
                "$",
                "9.99",
                "99.99",
                annuallyPrice.toString(),
                discount
            )
        }
    }

    fun onObtainBillingPriceSuccess(
        currencyCode: String,
        monthlyPrice: Double,
        yearlyPrice: Double
    ) {
        presenterScope.launch {
            try {
                // Currency.getInstance throws IllegalArgumentException for a code that is not a
                // supported ISO 4217 code. That exception is caught below and sends the screen to
                // the fixed dollar prices.
                val currency = Currency.getInstance(currencyCode)
                val formatter = BillingPriceUtils

                // The symbol depends on the locale. For example, USD appears as "$" in an English
                // locale but may appear as "US$" in others.
                val currencySymbol = currency.getSymbol(defaultLocale)
                val localeCurrencyFormatter = formatter.createCurrencyFormat(currency, defaultLocale)

                yearlyPrice.let { price ->
                    val annuallyPrice = formatter.annualPrice(price)

                    // Each formatted string is trimmed to remove any leading or trailing
                    // whitespace the locale format adds.
                    val monthlyString = localeCurrencyFormatter.format(monthlyPrice).trim()
                    val yearlyString = localeCurrencyFormatter.format(price).trim()
                    val annuallyString = localeCurrencyFormatter.format(annuallyPrice).trim()

                    val discount = formatter.calculateDiscountPercent(price, monthlyPrice)
                    showPlanPrices(
                        currencySymbol,
                        monthlyString,
                        yearlyString,
                        annuallyString,
                        discount
                    )
                }
            } catch (e: NullPointerException) {
                // This launches a separate coroutine for the fallback, so the view gets the
                // default prices instead of staying in its loading state.
                onObtainBillingPriceFailed()
            } catch (e: IllegalArgumentException) {
                onObtainBillingPriceFailed()
            }
        }
    }

    /**
     * The restore itself is left to the view. Its failure comes back through
     * onRestoreSubscriptionFailed.
     */
    fun onRestoreButtonClicked() {
        presenterScope.launch {
            viewState.restoreSubscription()
        }
    }

    fun onRestoreSubscriptionFailed() {
        presenterScope.launch {
            viewState.showRestoreSubscriptionErrorMessage()
        }
    }

    abstract fun onBuyMonthlyClicked()

    abstract fun onBuyYearlyClicked()

    abstract fun onBackPressed()

    /**
     * Called when a purchase hits an existing subscription. The user is asked to restore rather
     * than buy again.
     */
    fun onSubscriptionAlreadyExistError() {
        presenterScope.launch {
            viewState.showRestoreRequiredAlert()
        }
    }

    abstract fun onTermsClicked()

    abstract fun onSubscriptionChanged()

    /** The server's plan changes, e.g. the downgrade to the free plan. */
    protected fun getPurchaseManager() = PurchaseManager()

    /**
     * The steps run in order: report the screen, show default prices, then request the comparison
     * list. The list request therefore comes after the price pages are set.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            analytics.reportChoosePlanScreenShown(choosePlanSource)
            val defaultCurrency = "USD"
            val defaultMonthly = 9.99
            val defaultYearly = 99.99
            // The defaults go through the success path, so USD is formatted for the device locale
            // instead of using the fixed "$" strings.
            onObtainBillingPriceSuccess(defaultCurrency, defaultMonthly, defaultYearly)
            viewState.tryToObtainPlanFeatureComparisonList()
        }
    }

    companion object
}
