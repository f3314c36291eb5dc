/*
 * Fills a RecyclerView with the plan feature comparison, one ItemFeatureComparisonBinding row per
 * PlanOverviewItem. The row's type decides what the three columns show: a header row shows text
 * from the item in bold, and a feature row shows its name in normal weight with an availability
 * string in each plan column. A new list handed to the ListAdapter is diffed by plain equality.
 */
package com.server.auditor.ssh.client.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.ItemFeatureComparisonBinding
import com.server.auditor.ssh.client.items.PlanFeatureItem
import com.server.auditor.ssh.client.items.PlanHeaderItem
import com.server.auditor.ssh.client.items.PlanOverviewItem

/** The feature comparison: a header row per group (its title and the plan names), then its features. */
class FeatureComparisonAdapter :
    ListAdapter<PlanOverviewItem, FeatureComparisonAdapter.RowHolder>(RowDiff) {

    /**
     * Keeps the binding so that onBindViewHolder reaches the row's views without looking them up
     * again.
     */
    class RowHolder(val binding: ItemFeatureComparisonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(ItemFeatureComparisonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val binding = holder.binding
        /**
         * A row of any type other than these two sets nothing, so a recycled view would keep the
         * texts of its previous bind.
         */
        when (val row = getItem(position)) {
            is PlanHeaderItem -> {
                binding.featureName.text = row.title
                // Both branches set the typeface because holders are reused. Without the NORMAL
                // call, a feature row bound into a former header's view would stay bold.
                binding.featureName.setTypeface(null, Typeface.BOLD)
                binding.hobby.text = row.hobbyName
                binding.pro.text = row.proName
            }
            is PlanFeatureItem -> {
                binding.featureName.text = row.name
                binding.featureName.setTypeface(null, Typeface.NORMAL)
                // This is the setText overload that takes a string resource id, which is what mark
                // returns.
                binding.hobby.setText(mark(row.availableInHobby))
                binding.pro.setText(mark(row.availableInPro))
            }
        }
    }

    /**
     * Returns a resource id rather than text; for example, true gives R.string.feature_available.
     */
    private fun mark(available: Boolean) =
        if (available) R.string.feature_available else R.string.feature_unavailable

    private object RowDiff : DiffUtil.ItemCallback<PlanOverviewItem>() {
        /**
         * Identity is full equality, so an item whose fields change counts as one removal plus one
         * insertion, not an in-place change. areContentsTheSame is then reached only for equal
         * items and always agrees.
         */
        override fun areItemsTheSame(oldItem: PlanOverviewItem, newItem: PlanOverviewItem) = oldItem == newItem

        override fun areContentsTheSame(oldItem: PlanOverviewItem, newItem: PlanOverviewItem) = oldItem == newItem
    }
}
