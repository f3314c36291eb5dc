package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.models.Group
import com.server.auditor.ssh.client.models.Host

/** A row of the host list: a group or a host. */
sealed class HostListItem {
    class GroupItem(val group: Group) : HostListItem()

    class HostItem(val host: Host) : HostListItem()
}
