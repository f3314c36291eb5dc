package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.models.Group
import com.server.auditor.ssh.client.models.Host

/** Hosts and groups of one level of the app's database (null = the top level). */
class HostsAndGroupsSource(
    private val groupDBAdapter: GroupDBAdapter,
    private val hostsDBAdapter: HostsDBAdapter,
) {
    fun getGroups(parentId: Long?): List<Group> = groupDBAdapter.getItemsByParentId(parentId)

    fun getHosts(groupId: Long?): List<Host> = hostsDBAdapter.getItemsByGroupId(groupId)
}
