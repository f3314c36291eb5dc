package com.server.auditor.ssh.client.fragments.hostngroups

import android.graphics.Point

/** Clicks on the rows of a host list. */
interface HostSelectionListener {
    fun onClick(position: Int, info: HostClickInfo?)

    fun onHostLongClick(position: Int, info: HostClickInfo?): Boolean

    fun onHostContextMenu(position: Int, point: Point?, info: HostClickInfo?): Boolean
}
