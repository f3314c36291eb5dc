/*
 * Drives a subscription offer screen for an expired trial, sending every visible change through
 * viewState commands launched in presenterScope. On first attach it reads the trial expiry state,
 * reports it to analytics and sets the title from a stored screen type string. It then fills the
 * price labels with USD defaults by the same path that billing prices take. Prices are formatted
 * for the format locale. A NullPointerException or IllegalArgumentException falls back to fixed
 * dollar labels. Button handlers each forward to one view command.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import android.os.Build
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.billing.BillingPriceUtils
import com.server.auditor.ssh.client.repositories.teamtrial.TrialExpiryChecker
import com.server.auditor.ssh.client.utils.analytics.Analytics
import com.server.auditor.ssh.client.view.SubscriptionView
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.presenterScope

/**
 * Preview variant of the trial-expired screen. It starts with USD default prices; the view passes
 * in billing prices once billing is ready.
 */
class PreviewPremiumTrialExpiredPresenter : BasePremiumTrialExpiredPresenter<SubscriptionView>() {
    private val analytics = Analytics.getInstance()
    private val preferences = ServiceLocator.getInstance().insensitiveKeyValueRepository
    private val trialRepository = TrialExpiryChecker(
        ServiceLocator.getInstance().keyValueStorage,
        Dispatchers.IO
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            val expiryDate = trialRepository.getTrialExpiryState()
            analytics.setExpiryState(expiryDate)
            // A missing key gives the empty default, which initTitle receives unchanged.
            val screenType = preferences.getString("expired_screen_type", "") as String

            viewState.initTitle(screenType)
            // The defaults go through the success path, so they get locale formatting and a
            // computed discount. A later call from the view with real billing prices overwrites
            // these labels.
            onObtainBillingPriceSuccess("USD", 9.99, 99.99)
        }
    }

    fun onBuyMonthlyButtonClicked() {
        presenterScope.launch {
            viewState.buyMonthlySubscription()
        }
    }

    fun onBuyYearlyButtonClicked() {
        presenterScope.launch {
            viewState.buyYearlySubscription()
        }
    }

    fun onLearnMoreButtonClicked() {
        presenterScope.launch {
            viewState.navigateToPlanOverviewScreen()
        }
    }

    /**
     * Fallback labels are fixed "$" strings with no locale formatting. The discount is still
     * computed from the same default prices.
     */
    fun onObtainBillingPriceFailed() {
        presenterScope.launch {
            viewState.updateBuyMonthlyButtonLabel("$", "9.99")
            viewState.updateBuyYearlyButtonLabel("$", "99.99")

            // The yearly price comes first, then the monthly price, matching the call on the
            // success path.
            val discount = BillingPriceUtils.calculateDiscountPercent(99.99, 9.99)
            viewState.updateDiscountLabel(discount)
            // The discount label is shown only when the computed percent is above zero.
            viewState.updateDiscountLabelVisibility(discount > 0)
        }
    }

    fun onObtainBillingPriceSuccess(
        currencyCode: String,
        monthlyPrice: Double,
        yearlyPrice: Double,
    ) {
        presenterScope.launch {
            try {
                // Currency.getInstance throws IllegalArgumentException for an unknown code and
                // NullPointerException for null. Both are caught below. For example, "USD" under a
                // US format locale gives the symbol "$".
                val currency = Currency.getInstance(currencyCode)
                val currencySymbol = currency.getSymbol(locale)
                val formatter = BillingPriceUtils

                val localeCurrencyFormatter = formatter.createCurrencyFormat(currency, locale)
                val formatedMonthlyPrice = localeCurrencyFormatter.format(monthlyPrice)
                val formatedYearlyPrice = localeCurrencyFormatter.format(yearlyPrice)
                // Trimming drops any leading or trailing whitespace that the locale formatter adds
                // around the amount.
                val monthlyPriceLabel = formatedMonthlyPrice.trim()
                val yearlyPriceLabel = formatedYearlyPrice.trim()

                val discount = formatter.calculateDiscountPercent(yearlyPrice, monthlyPrice)
                viewState.updateBuyMonthlyButtonLabel(currencySymbol, monthlyPriceLabel)
                viewState.updateBuyYearlyButtonLabel(currencySymbol, yearlyPriceLabel)
                viewState.updateDiscountLabel(discount)
                viewState.updateDiscountLabelVisibility(discount > 0)
            } catch (e: NullPointerException) {
                onObtainBillingPriceFailed()
            } catch (e: IllegalArgumentException) {
                onObtainBillingPriceFailed()
            }
        }
    }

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

    fun onSubscriptionAlreadyExistError() {
        presenterScope.launch {
            viewState.showRestoreRequiredAlert()
        }
    }

    fun onSubscriptionPurchased() {
        presenterScope.launch {
            // After a purchase, checkAndShowExpiredScreen decides what the screen does next.
            checkAndShowExpiredScreen()
        }
    }

    /**
     * Computed once on first use. API 24 and later use the default FORMAT locale, and older
     * releases use English.
     */
    private val locale: Locale by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Locale.getDefault(Locale.Category.FORMAT)
        else
            Locale.ENGLISH
    }

    companion object
}
