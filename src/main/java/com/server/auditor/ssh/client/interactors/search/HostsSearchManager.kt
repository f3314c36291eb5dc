/*
 * Holds the current level, excluded ids, search terms and sort order. Each setter stores its part
 * and pushes a rebuilt list to onItemsListIsReadyToShow. A click rebuilds the list for the given
 * level to find the item at its position.
 */
package com.server.auditor.ssh.client.interactors.search

import com.server.auditor.ssh.client.fragments.hostngroups.HostListItem
import com.server.auditor.ssh.client.repositories.HostsAndGroupsSource
import com.server.auditor.ssh.client.utils.sorting.SortType

/**
 * Builds the list of one group level (null or -1 = the top level): its groups by name, then its
 * hosts without the excluded ones, in the chosen order; the search terms narrow both to the items
 * whose label (or a host's address) contains every term.
 */
class HostsSearchManager(
    private val source: HostsAndGroupsSource,
    private val callback: Callback,
) {
    private var excludedIds = LongArray(0)
    private var groupId: Long? = null
    private var terms = emptyArray<String>()
    private var sortType = SortType.ByName

    fun filterHosts(excludedIds: LongArray, groupId: Long?) {
        this.excludedIds = excludedIds
        this.groupId = groupId
        showItems()
    }

    fun search(terms: Array<String>) {
        this.terms = terms
        showItems()
    }

    fun sortBy(sortType: SortType) {
        this.sortType = sortType
        showItems()
    }

    fun onItemClicked(position: Int, groupId: Long?) {
        // A position outside the rebuilt list does nothing.
        when (val item = items(groupId).getOrNull(position)) {
            is HostListItem.GroupItem -> callback.onGroupClicked(item.group.id)
            is HostListItem.HostItem -> callback.onHostSelected(item.host.id)
            null -> Unit
        }
    }

    private fun showItems() {
        callback.onItemsListIsReadyToShow(items(groupId))
    }

    private fun items(groupId: Long?): List<HostListItem> {
        // Both null and -1 ask the source for the top level as null; e.g. 7 asks for level 7.
        val level = groupId?.takeIf { it != TOP_LEVEL_ID }
        val groups = source.getGroups(level).filter { matches(it.label) }
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label })
        val hosts = source.getHosts(level).filter { it.id !in excludedIds && matches(it.label, it.address) }
        val sortedHosts = when (sortType) {
            // Newest first by comparing the updatedAt strings; a null sorts last, and equal values
            // keep the source's order because the sort is stable.
            SortType.ByDate -> hosts.sortedByDescending { it.updatedAt }
            SortType.ByName -> hosts.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label })
        }
        return groups.map { HostListItem.GroupItem(it) } + sortedHosts.map { HostListItem.HostItem(it) }
    }

    /**
     * Each term, trimmed, must appear case-insensitively in at least one non-null field, and no
     * terms keep everything. E.g. the terms web and prod keep a host labelled web-prod but drop
     * web-test unless its address contains prod.
     */
    private fun matches(vararg fields: String?): Boolean = terms.all { term ->
        fields.any { it?.contains(term.trim(), ignoreCase = true) == true }
    }

    interface Callback {
        fun onHostSelected(id: Long)

        fun onItemsListIsReadyToShow(hostList: List<HostListItem>)

        fun onGroupClicked(groupId: Long)
    }

    private companion object {
        const val TOP_LEVEL_ID = -1L
    }
}
