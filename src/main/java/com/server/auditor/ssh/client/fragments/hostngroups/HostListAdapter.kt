/*
 * Binds HostListItem rows to Android's two-line list layout. A group row shows its label and a
 * fixed subtitle, and a host row shows its label and address. A click on a row reports its current
 * adapter position to the listener, with no HostClickInfo. setItems only replaces the list
 * reference, so the shown rows change once the adapter is notified.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

/** Shows groups and hosts in two-line rows and reports row clicks to the listener. */
class HostListAdapter(
    private val listener: HostSelectionListener,
) : RecyclerView.Adapter<HostListAdapter.RowHolder>() {

    private var items: List<HostListItem> = emptyList()

    fun setItems(items: List<HostListItem>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        val holder = RowHolder(view)
        // The position is read at click time, so a row that has moved reports its new index. While
        // the adapter is updating, it can be RecyclerView.NO_POSITION (-1).
        view.setOnClickListener { listener.onClick(holder.bindingAdapterPosition, null) }
        return holder
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // The when covers both subclasses of the sealed HostListItem, so a new row kind fails to
        // compile until it is handled here.
        when (val item = items[position]) {
            is HostListItem.GroupItem -> {
                holder.title.text = item.group.label
                holder.subtitle.setText(R.string.host_list_group_hosts)
            }
            is HostListItem.HostItem -> {
                holder.title.text = item.host.label
                holder.subtitle.text = item.host.address
            }
        }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val subtitle: TextView = view.findViewById(android.R.id.text2)
    }
}
