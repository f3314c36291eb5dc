package com.server.auditor.ssh.client.fragments.hostngroups

/** A group of hosts as a list shows it. */
data class HostGroupItem(val id: Long, val title: String)
