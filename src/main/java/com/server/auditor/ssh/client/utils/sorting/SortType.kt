package com.server.auditor.ssh.client.utils.sorting

/** The orders a list of hosts can be shown in. */
enum class SortType {
    ByDate,
    ByName,
}
