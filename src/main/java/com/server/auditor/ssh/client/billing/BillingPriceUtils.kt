package com.server.auditor.ssh.client.billing

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.roundToLong

/** Plan price arithmetic and number formats. */
object BillingPriceUtils {

    /** The monthly cost of the yearly plan, to the cent. */
    fun annualPrice(yearlyPrice: Double): Double = (yearlyPrice / 12 * 100).roundToLong() / 100.0

    /** Whole percent saved by the yearly plan against twelve monthly ones. */
    fun calculateDiscountPercent(yearlyPrice: Double, monthlyPrice: Double): Int =
        ((1 - yearlyPrice / (monthlyPrice * 12)) * 100).toInt()

    /** The locale's number format with the currency's decimals, without its symbol. */
    fun createCurrencyFormat(currency: Currency, locale: Locale): NumberFormat =
        NumberFormat.getNumberInstance(locale).apply {
            minimumFractionDigits = currency.defaultFractionDigits
            maximumFractionDigits = currency.defaultFractionDigits
        }
}
