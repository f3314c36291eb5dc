package com.server.auditor.ssh.client.navigation

/** A message the server sends to the app: [url] names its action, [text] is what the user reads. */
data class InAppMessage(val id: Int, val url: String, val text: String)
