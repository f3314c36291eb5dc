package com.server.auditor.ssh.client.models.viewholders

/** Kept as the tag of a path item: the id of the group it stands for. */
class ConnectionViewHolder(val id: Long)
