package com.server.auditor.ssh.client.items

/** A page of the plan overview's price pager. */
sealed class OverviewRow

/** The page that tells the plan has ended and offers to go on with the free plan. */
class NoticeItem : OverviewRow()

/** The page with the Pro prices; a primary page also offers to go on with the free plan. */
data class PriceItem(
    val currencySymbol: String,
    val monthlyPrice: String,
    val yearlyPrice: String,
    val annuallyPrice: String,
    val discount: Int,
    val isPrimary: Boolean
) : OverviewRow()

/** A row of the plan feature comparison. */
sealed class PlanOverviewItem

data class PlanHeaderItem(val title: String, val hobbyName: String, val proName: String) : PlanOverviewItem()

data class PlanFeatureItem(
    val name: String,
    val availableInHobby: Boolean,
    val availableInPro: Boolean
) : PlanOverviewItem()
