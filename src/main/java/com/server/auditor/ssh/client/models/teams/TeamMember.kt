/*
 * A team member's id, name, online flag and nullable avatar URI.
 */
package com.server.auditor.ssh.client.models.teams

data class TeamMember(val id: Long, val name: String, val isOnline: Boolean, val avatar: android.net.Uri?)
