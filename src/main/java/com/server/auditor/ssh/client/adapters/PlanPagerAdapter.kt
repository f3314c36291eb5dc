/*
 * Builds the pages of a pager from OverviewRow items, each page an ItemPlanPageBinding with a
 * notice section, a price section and three buttons. Click listeners are set once when a holder is
 * created and call the three constructor lambdas, so every page's buttons run the same actions
 * whatever page they are on. Each bind works out from the row's type which sections and which
 * primary button show. For a price page it also formats the monthly, yearly and annually amounts
 * with PlanPriceFormatter into string resources and fills in the discount label.
 */
package com.server.auditor.ssh.client.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.ItemPlanPageBinding
import com.server.auditor.ssh.client.items.NoticeItem
import com.server.auditor.ssh.client.items.OverviewRow
import com.server.auditor.ssh.client.items.PriceItem
import com.server.auditor.ssh.client.navigation.PlanPriceFormatter

/**
 * The price pages of the plan overview. The primary button (going on with the free plan) shows on
 * the notice page and on a primary price page; the secondary and tertiary buttons buy the monthly
 * and the yearly plan.
 */
class PlanPagerAdapter(
    private val primaryAction: () -> Unit,
    private val secondaryAction: () -> Unit,
    private val tertiaryAction: () -> Unit
) : ListAdapter<OverviewRow, PlanPagerAdapter.PageHolder>(PageDiff) {

    class PageHolder(val binding: ItemPlanPageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val binding = ItemPlanPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * Wired here rather than in onBindViewHolder, so recycling a holder keeps its listeners
         * and no position is captured.
         */
        binding.primaryButton.setOnClickListener { primaryAction() }
        binding.buyMonthlyButton.setOnClickListener { secondaryAction() }
        binding.buyYearlyButton.setOnClickListener { tertiaryAction() }
        return PageHolder(binding)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val binding = holder.binding
        val context = binding.root.context
        val page = getItem(position)
        // Visibility is reset on every bind because one holder may show a notice page and later a
        // price page. A row that is neither type hides both sections.
        binding.notice.isVisible = page is NoticeItem
        binding.prices.isVisible = page is PriceItem
        // For example, a NoticeItem shows the button, a PriceItem with isPrimary true shows it,
        // and a PriceItem with isPrimary false hides it.
        binding.primaryButton.isVisible = page !is PriceItem || page.isPrimary
        // Price texts are written only for price pages; other pages hide the prices section, so
        // old texts there are never seen.
        if (page is PriceItem) {
            val monthly = PlanPriceFormatter.format(page.currencySymbol, page.monthlyPrice)
            val yearly = PlanPriceFormatter.format(page.currencySymbol, page.yearlyPrice)
            val annually = PlanPriceFormatter.format(page.currencySymbol, page.annuallyPrice)
            binding.buyMonthlyButton.text = context.getString(R.string.price_per_month, monthly)
            binding.buyYearlyButton.text = context.getString(R.string.price_per_year, yearly)
            binding.annuallyPrice.text = context.getString(R.string.price_per_month_billed_yearly, annually)
            binding.discountLabel.text = context.getString(R.string.discount_label, page.discount)
            // The text is set even when the label is hidden; a discount of 0 or less hides it.
            binding.discountLabel.isVisible = page.discount > 0
        }
    }

    private object PageDiff : DiffUtil.ItemCallback<OverviewRow>() {
        /**
         * Pages count as the same item when their classes match. A price page whose amounts change
         * is therefore updated in place through areContentsTheSame rather than removed and
         * re-added.
         */
        override fun areItemsTheSame(oldItem: OverviewRow, newItem: OverviewRow) =
            oldItem.javaClass == newItem.javaClass

        override fun areContentsTheSame(oldItem: OverviewRow, newItem: OverviewRow) = oldItem == newItem
    }
}
