/*
 * Rebuilds the path bar on each setPath call. It clears the bar, walks up from the given group
 * through parentId using the app's group adapter, and reverses that chain so it runs from the
 * outermost group down. The top-level item goes first, then one clickable TextView per group. The
 * click and long-click handlers receive the TextView itself, and its tag carries the group id.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppHolder
import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder
import com.server.auditor.ssh.client.utils.ScreenUtils

/**
 * Fills the path bar with the top level and the chain of groups down to the one shown. Each item
 * carries a ConnectionViewHolder tag with its group id (-1 for the top level).
 */
class PathViewManager(
    private val context: Context,
    private val pathView: ViewGroup,
    private val onItemClick: (View) -> Unit,
    private val onItemLongClick: View.OnLongClickListener? = null,
) {

    fun setPath(groupId: Long?) {
        pathView.removeAllViews()
        val groups = AppHolder.getInstance().groupDBAdapter
        // generateSequence stops at the first null. A null groupId gives an empty path, and a
        // parent that cannot be found ends the chain. For example, group 7 with parent 3, which
        // has no parent, yields [7, 3], reversed to [3, 7]. The bar then reads top level, 3, 7.
        val path = generateSequence(groupId?.let { groups.getItemByLocalId(it) }) { group ->
            group.parentId?.let { groups.getItemByLocalId(it) }
        }.toList().asReversed()
        addItem(TOP_LEVEL_ID, context.getString(R.string.path_top_level_hosts))
        path.forEach { addItem(it.id, it.label) }
    }

    private fun addItem(id: Long, label: String) {
        val item = TextView(context)
        // After removeAllViews the top-level item is added first, so only it shows the bare label.
        // Every group item is wrapped in the path_item_hosts format.
        item.text = if (pathView.childCount == 0) label else context.getString(R.string.path_item_hosts, label)
        // The padding is 8 dp converted to pixels for this screen's density.
        val padding = ScreenUtils.dpToPx(8)
        item.setPadding(padding, padding, padding, padding)
        item.tag = ConnectionViewHolder(id)
        item.setOnClickListener { onItemClick(it) }
        item.setOnLongClickListener(onItemLongClick)
        pathView.addView(item)
    }

    private companion object {
        const val TOP_LEVEL_ID = -1L
    }
}
