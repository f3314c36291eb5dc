package com.server.auditor.ssh.client.models

/** The signed-in account as the screens see it. */
sealed class UserAccount
