package com.server.auditor.ssh.client.navigation

/** A plan price as the labels show it: the currency symbol before the number. */
object PlanPriceFormatter {
    fun format(currencySymbol: String, price: String): String = currencySymbol + price
}
